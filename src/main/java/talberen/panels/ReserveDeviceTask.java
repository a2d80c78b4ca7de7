/*
 * Background job that reserves the selected device through the owner's cloud service and then,
 * after the base class has refreshed the device list, reselects that device in the table.
 */
package talberen.panels;

import com.experitest.image.agent.device.AgentDevice;

import talberen.actions.ShowRemoteDevicesAction;

class ReserveDeviceTask extends BackgroundTask {
	private AgentDevice selectedDevice=null;

	/**
	 * Holds the same panel as the base class field.
	 */
	final RemoteDevicesPanel owner;
	
	public ReserveDeviceTask(RemoteDevicesPanel owner) {
		super(owner, "Reserve device from cloud server");
		this.owner = owner;
	}

	@Override
	protected void doWork() {
		int selectedRow = owner.getSelectedModelRow();
		if (selectedRow >= 0 && owner.devices != null) {
			selectedDevice = owner.devices.get(selectedRow);
			boolean advancedView = ShowRemoteDevicesAction.advancedView;
			owner.cloudService.reserveDevice(advancedView, selectedDevice, owner.dialog, progressDialog);
		}
	}

	@Override
	protected void done() {
		super.done();
		int selected;
		try {
			// Looked up in the refreshed list; any failure, such as a null list, means nothing is
			// reselected.
			selected = owner.devices.indexOf(selectedDevice);
		} catch (Exception ex) {
			selected = -1;
		}
		if (selected != -1) {
			// Converted to a view index because the table may be sorted.
			selected = owner.table.convertRowIndexToView(selected);
			owner.table.setRowSelectionInterval(selected, selected);
		}
	}

}
