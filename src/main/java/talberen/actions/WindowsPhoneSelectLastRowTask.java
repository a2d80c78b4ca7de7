/*
 * Run later on the Swing event thread after a Windows Phone device is added, it selects the view
 * row of the table's last model row, or does nothing when there is no table.
 */
package talberen.actions;

class WindowsPhoneSelectLastRowTask implements Runnable {
	
	final WindowsPhoneAction owner;
	
	WindowsPhoneSelectLastRowTask(WindowsPhoneAction owner) {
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
