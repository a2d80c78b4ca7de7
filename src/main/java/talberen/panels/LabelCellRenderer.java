package talberen.panels;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <code>LabelCellRenderer</code> renders the formatting of a cell that has a label.
 */
class LabelCellRenderer extends DefaultTableCellRenderer {
    final DevicesTable panel;

    /**
     *
     * @param panel
     *            the devices table.
     */
    LabelCellRenderer(final DevicesTable panel) {
        super();
        this.panel = panel;
    }

    /*
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
     */
    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // Plain default rendering; the cast assumes the superclass returns a JLabel.
        return (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
                column);
    }
}
