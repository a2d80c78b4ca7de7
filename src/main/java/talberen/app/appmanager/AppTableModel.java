/*
 * Adapts the AppTable's contract to Swing's TableModel. Column names come from the table, and row
 * count and values come from dataModel. Every row index it receives is a model row.
 */
package talberen.app.appmanager;

import javax.swing.table.AbstractTableModel;

class AppTableModel extends AbstractTableModel {
    final AppTable table;

    AppTableModel(AppTable table) {
        super();
        this.table = table;
    }

    @Override
    public int getColumnCount() {
        return table.columnNames.length;
    }

    @Override
    public int getRowCount() {
        return table.dataModel.getRowCount();
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        try {
            // An editable version cell returns the combo editor itself, and TextCellRenderer casts
            // it back to draw. Any exception from that lookup falls back to the contract's plain
            // value.
            if (table.isEditableCell(rowIndex, columnIndex, false)) {
                String key = table.dataModel.getApplicationName(rowIndex);
                return table.cellEditors.get(key);
            } else {
                return table.dataModel.getCellValue(rowIndex, columnIndex);
            }
        } catch (Exception e) {
            return table.dataModel.getCellValue(rowIndex, columnIndex);
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        return table.columnNames[columnIndex];
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return table.isEditableCell(row, col, false);
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        // Combo options carry a leading space, so choosing " 2.0" sends "2.0" to selectAppOption.
        // Values that are not strings are ignored.
        if (String.class.isInstance(value)) {
            table.dataModel.selectAppOption(row, ((String) value).trim());
        }
    }
}
