/*
 * Runnable that repaints the device screen's owning skin panel when run.
 */
package talberen.app.devicepanel2;

class RepaintDeviceTask implements Runnable {
	final DeviceScreenPanel screen;

	RepaintDeviceTask(DeviceScreenPanel screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.tab.repaint();
	}
}
