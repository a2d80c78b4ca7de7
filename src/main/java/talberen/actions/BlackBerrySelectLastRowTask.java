/*
 * Run later on the Swing event thread, selects in AddDeviceAction's table the view row matching
 * the last model row; does nothing while that table is null.
 */
package talberen.actions;

class BlackBerrySelectLastRowTask implements Runnable {
	
	final BlackBerryAction owner;
	
	BlackBerrySelectLastRowTask(BlackBerryAction owner) {
		super();
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (AddDeviceAction.table != null) {
			int lastIndex = AddDeviceAction.table.convertRowIndexToView(AddDeviceAction.tableModel.getRowCount() - 1);
			AddDeviceAction.table.getSelectionModel().setSelectionInterval(lastIndex, lastIndex);
		}
	}
}
