/*
 * Renders the three columns of the extracted-elements table and tints a row light red when the
 * model reports that its name clashes with the zone or is duplicated. The column index picks the
 * component: a checkbox, a text pane for the name with a tooltip explaining the error, or this
 * label showing a scaled image. The flags are read by row from ExtractedElementsTableModel, so the
 * renderer works only on tables with that model.
 */
package talberen;

import com.experitest.image.ImageUtils;

import talberen.app.widget.infra.HighlightCellRenderer;
import talberen.lnf.LnfProperties;

import java.awt.Color;
import java.awt.Component;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ObjectTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * These are the tints for flagged rows, and the selected shade is darker so that selection
     * stays visible.
     */
    private final Color errorBackground = new Color(255, 215, 215);
    private final Color selectedErrorBackground = new Color(230, 190, 190);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The model must be an ExtractedElementsTableModel or this cast fails.
        boolean errorInName = ((ExtractedElementsTableModel)table.getModel()).isFixed(row);
        boolean duplicateName = ((ExtractedElementsTableModel)table.getModel()).isDuplicate(row);

        // There are four cases: selected and flagged, selected and clean (the table's selection
        // colour), unselected and flagged, and unselected and clean (white).
        if(isSelected) {
            if(errorInName || duplicateName) {
                super.setBackground(selectedErrorBackground);
            } else {
                super.setBackground(table.getSelectionBackground());
            }
        } else {
            if(errorInName || duplicateName) {
                super.setBackground(errorBackground);
            } else {
                super.setBackground(Color.WHITE);
            }
        }

        // The column index is used as the ImageTableColumn ordinal, so the table columns must
        // follow that enum's order.
        ImageTableColumn columnType = ImageTableColumn.values()[column];
        switch (columnType) {
            case SELECTED:
                JCheckBox checkBox = new JCheckBox();
                // A new checkbox is built on each call and is disabled for flagged rows; value
                // must be a Boolean.
                checkBox.setEnabled(!errorInName && !duplicateName);
                checkBox.setSelected((Boolean)value);
                return checkBox;
            case NAME:
                String objectName = (String)value;
                JTextPane pane = new JTextPane();
                pane.setEditable(true);
                pane.setFont(LnfProperties.getInstance().getHeaderFont());
                pane.setForeground(LnfProperties.getInstance().getForegroundColor());
                pane.setText(objectName);

                if(errorInName || duplicateName) {
                    // When both flags are set, the duplicate message is the one shown.
                    if(duplicateName) {
                        pane.setToolTipText("Duplicated object name.");
                    } else {
                        pane.setToolTipText("Name conflict with other object in selected Zone");
                    }
                    if(isSelected) {
                        pane.setBackground(selectedErrorBackground);
                    } else {
                        pane.setBackground(errorBackground);
                    }
                } else {
                    pane.setToolTipText(objectName);
                    if(isSelected) {
                        pane.setBackground(table.getSelectionBackground());
                    } else {
                        pane.setBackground(Color.WHITE);
                    }
                }
                HighlightCellRenderer.applyBorder(isSelected, hasFocus, pane);
                return pane;

            case IMAGE:
                HighlightCellRenderer.applyBorder(isSelected, hasFocus, this);
                BufferedImage image = (BufferedImage)value;
                if(image == null) {
                    return this;
                }
                final int targetImageSize = 22;
                BufferedImage finalImage = image;
                // Only images taller than 22 pixels are scaled, to 22 high with the width kept, so
                // 100x40 becomes 100x22. If resizing throws, the original image is shown.
                if(image.getHeight() > targetImageSize) {
                    try {
                        finalImage = ImageUtils.resize(image, image.getWidth(), targetImageSize);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                final int defaultRowHeight = 24;
                // The row height is set to 24, 2 pixels more than the scaled image, and only when
                // it differs, so that it is not reset on every paint.
                if(defaultRowHeight != table.getRowHeight(row)) {
                    table.setRowHeight(row, defaultRowHeight);
                }

                setIcon(new ImageIcon(finalImage));
                setHorizontalAlignment(SwingConstants.LEFT);
                // After the break the method returns this label, carrying the icon and left
                // alignment set above.
                break;
            default:
                return null;
        }
        return this;
    }

    protected void setValue(Object value) {
        setText((value == null) ? "" : value.toString());
    }
}
