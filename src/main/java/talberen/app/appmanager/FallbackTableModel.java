package talberen.app.appmanager;

/**
 * Read-only view of the contract: every cell shows its plain value, without the option editors of
 * AppTableModel.
 */
class FallbackTableModel extends AppTableModel {

    FallbackTableModel(AppTable table) {
        super(table);
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Reads the value straight from the data model, with no conversion.
        return table.dataModel.getCellValue(rowIndex, columnIndex);
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
