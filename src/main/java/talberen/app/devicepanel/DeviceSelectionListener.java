package talberen.app.devicepanel;

import com.experitest.device.Device;

import talberen.app.view.listener.ViewListener;

/**
 * Removes its fixed device's tab and releases the device when the view action fires.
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
		owner.removeDeviceFromView(device);
	}
}
