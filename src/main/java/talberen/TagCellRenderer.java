package talberen;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a layout element or element type cell by its name, or nothing when the cell is empty.
 */
class TagCellRenderer extends DefaultTableCellRenderer {

    TagCellRenderer(LayoutDialog dialog) {
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        // The text is passed instead of the object, so the cell shows toString, and null shows as
        // empty.
        super.getTableCellRendererComponent(table, value == null ? "" : value.toString(), isSelected, hasFocus, row, column);
        // One renderer component serves every cell and is configured anew for each.
        return this;
    }
}
