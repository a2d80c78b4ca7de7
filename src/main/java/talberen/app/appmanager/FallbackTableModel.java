package talberen.app.appmanager;

import javax.swing.table.AbstractTableModel;

/**
 * Read-only view of the contract: every cell shows its plain value, without the option editors of
 * AppTableModel.
 */
class FallbackTableModel extends AbstractTableModel {
    final AppTable table;

    FallbackTableModel(AppTable table) {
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
        return table.dataModel.getCellValue(rowIndex, columnIndex);
    }

    @Override
    public String getColumnName(int columnIndex) {
        return table.columnNames[columnIndex];
    }
}
