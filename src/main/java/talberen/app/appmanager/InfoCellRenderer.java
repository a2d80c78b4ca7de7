package talberen.app.appmanager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Column 1 does not use the cell value. It reads the application name from the contract at the
 * converted model row.
 */
class InfoCellRenderer extends DefaultTableCellRenderer {
    final AppTable table;

    InfoCellRenderer(AppTable table) {
        super();
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table1, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        int modelRow = table.convertRowIndexToModel(row);
        Color foreground = isSelected ? Color.BLACK : null;
        String label = table.dataModel.getApplicationLabel(modelRow);
        table.setRowBackground(this, isSelected);
        this.setText(" " + label);
        this.setToolTipText(table.dataModel.getApplicationLabel(modelRow));
        this.setForeground(foreground);
        return this;
    }
}
