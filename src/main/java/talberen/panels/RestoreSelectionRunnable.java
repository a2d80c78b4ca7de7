/*
 * Re-selects the same devices after the table data is refreshed, matching them by model row.
 */
package talberen.panels;

import java.util.ArrayList;

/**
 * Runnable that restores the device table selection after a table data change.
 */
class RestoreSelectionRunnable implements Runnable {

    final DevicesTable table;

    RestoreSelectionRunnable(DevicesTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        // The selection is kept as model indexes because the refresh clears it and sorting can
        // move view rows.
        int[] selected = table.getSelectedRows();
        ArrayList<Integer> selectedInModel = new ArrayList<Integer>();

        for (int i : selected) {
            selectedInModel.add(table.convertRowIndexToModel(i));
        }

        DevicesTable.tableModel.fireTableDataChanged();

        for (int i : selectedInModel) {
            try {
                // A row whose conversion throws is skipped, so the others are still selected.
                int j = table.convertRowIndexToView(i);
                table.getSelectionModel().addSelectionInterval(j, j);
            } catch (Exception ex) {
            }
        }
    }
}
