/*
 * Renders table cells either as text or as an image, and sets the row height to match. A `String`
 * gets a new non-editable text pane in the look-and-feel header font and a row 28 pixels high. A
 * `RenderableImage` is first rendered against the table background. Any other value is taken as a
 * `BufferedImage`. An image taller than 22 pixels is resized to that height and a 24-pixel row. A
 * null image returns the renderer with only its border and background set.
 */
package talberen;

import com.experitest.image.ImageUtils;
import com.experitest.image.RenderableImage;

import talberen.app.widget.infra.HighlightCellRenderer;
import talberen.lnf.LnfProperties;

import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer
 */
public class ImageCellRenderer extends DefaultTableCellRenderer {

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        // The background follows the selection state, so selected rows use the table's selection
        // colour.
        if (isSelected) {
            setBackground(table.getSelectionBackground());
        } else {
            setBackground(table.getBackground());
        }

        if (value instanceof String) {
            // Text cells get a fresh component on each call instead of reusing this renderer. The
            // returned pane therefore carries its own font, colours and border.
            JTextPane textPaneLocal = new JTextPane();
            textPaneLocal.setEditable(false);
            final LnfProperties lnf = LnfProperties.getInstance();
            textPaneLocal.setFont(lnf.getHeaderFont());
            textPaneLocal.setForeground(lnf.getForegroundColor());

            if (isSelected) {
                textPaneLocal.setBackground(table.getSelectionBackground());
            } else {
                textPaneLocal.setBackground(table.getBackground());
            }
            textPaneLocal.setText((String) value);

            int newHeight = 28;
            // set the row height
            if (newHeight != table.getRowHeight(row)) {
                table.setRowHeight(row, newHeight);
            }
            textPaneLocal.setToolTipText((String) value);
            HighlightCellRenderer.applyBorder(isSelected, hasFocus, textPaneLocal);
            return textPaneLocal;
        }
        
        HighlightCellRenderer.applyBorder(isSelected, hasFocus, this);
        BufferedImage image;
        if (value instanceof RenderableImage) {
            image = ((RenderableImage) value)
                    .render(table.getBackground());
        } else {
            image = (BufferedImage) value;
        }
        if (image == null) {
            return this;
        }

        final int MAX_HEIGHT = 22;

        BufferedImage scaledI = image;
        // Only the height is reduced and the original width is kept. For example, a 100×44 image
        // becomes 100×22, so the aspect ratio is not preserved.
        if (image.getHeight() > MAX_HEIGHT) {
            try {
                scaledI = ImageUtils.resize(image, image
                        .getWidth(), MAX_HEIGHT);
            } catch (Exception e) {
                // If resizing fails, the trace is printed and the unscaled image is shown instead.
                e.printStackTrace();
            }
        }
        
        
        int newHeight = 24;
        // set the row height
        if (newHeight != table.getRowHeight(row)) {
            table.setRowHeight(row, newHeight);
        }

        setIcon(new ImageIcon(scaledI));
        setHorizontalAlignment(SwingConstants.LEFT);
        return this;
    }
}
