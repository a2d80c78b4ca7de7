/*
 * Selects the table's last model row, mapped to its view index so that sorting and filtering are
 * respected. Nothing happens when no table has been set.
 */
package talberen.actions;

class AndroidSelectLastRowRunnable implements Runnable {
	final AndroidDeviceSearchWorker outer;

	AndroidSelectLastRowRunnable(AndroidDeviceSearchWorker androidDeviceSearchWorker) {
		this.outer = androidDeviceSearchWorker;
	}

	@Override
	public void run() {
		if (AddDeviceAction.table != null) {
			// For a model with 5 rows, model index 4 is converted to wherever the sorter shows
			// that row.
			int row = AddDeviceAction.table.convertRowIndexToView(AddDeviceAction.tableModel.getRowCount() - 1);
			AddDeviceAction.table.getSelectionModel().setSelectionInterval(row, row);
		}
	}
}
