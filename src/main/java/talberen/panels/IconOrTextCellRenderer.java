/*
 * Renders a devices table cell either as an ImageIcon or, for any other value, as its string text.
 * The background follows the selection state, and the shared highlight border is applied.
 */
package talberen.panels;

import talberen.app.widget.infra.HighlightCellRenderer;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <code>IconOrTextCellRenderer</code> renders a cell as an icon, or as text when the value is no icon.
 */
class IconOrTextCellRenderer extends DefaultTableCellRenderer {
    final DevicesTable panel;

    IconOrTextCellRenderer(final DevicesTable panel) {
        super();
        this.panel = panel;
    }

    /*
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // The renderer component is reused for every cell, so the background, icon and text are
        // each reset on every call.
        if (isSelected) {
            setBackground(table.getSelectionBackground());
        } else {
            setBackground(table.getBackground());
        }
        if (value != null && value instanceof ImageIcon) {
            setIcon((ImageIcon) value);
            setHorizontalAlignment(SwingConstants.LEFT);
            setText(null);
        } else {
            // Any non-icon value, including null, becomes text through String.valueOf, so a null
            // value shows as the text "null".
            setText(String.valueOf(value));
            setIcon(null);
        }
        // This replaces the LEFT alignment set for icons, so every cell ends up centered.
        setHorizontalAlignment(SwingConstants.CENTER);
        HighlightCellRenderer.applyBorder(isSelected, hasFocus, this);
        return this;
    }
}
