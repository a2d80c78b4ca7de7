/*
 * Selects the table's last model row after an iOS device is added, converted to a view index. It
 * does nothing when no table is set.
 */
package talberen.actions;

class IosSelectLastRowRunnable implements Runnable {
	final IosDeviceSearchWorker outer;

	IosSelectLastRowRunnable(IosDeviceSearchWorker iosDeviceSearchWorker) {
		this.outer = iosDeviceSearchWorker;
	}

	@Override
	public void run() {
		if (AddDeviceAction.table != null) {
			int row = AddDeviceAction.table.convertRowIndexToView(AddDeviceAction.tableModel.getRowCount() - 1);
			AddDeviceAction.table.getSelectionModel().setSelectionInterval(row, row);
		}
	}
}
