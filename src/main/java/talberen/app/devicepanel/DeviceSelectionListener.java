package talberen.app.devicepanel;

import com.experitest.device.Device;

import talberen.app.view.listener.ViewListener;

/**
 * Shows its fixed device when the view action fires.
 */
class DeviceSelectionListener implements ViewListener {

	final Device device;
	
	final DeviceViewPanel owner;

	DeviceSelectionListener(DeviceViewPanel owner, Device device) {
		this.owner = owner;
		this.device = device;
	}

	@Override
	public void perform() {
		owner.showDevice(device);
	}
}
