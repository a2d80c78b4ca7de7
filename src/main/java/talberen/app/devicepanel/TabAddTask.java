/*
 * Runnable that adds a device panel through whichever view is current when it runs, not when it
 * was created.
 */
package talberen.app.devicepanel;

import talberen.app.tabs2.DevicePanel;

class TabAddTask implements Runnable {

	final DevicePanel component;
	final DeviceViewPanel owner;

	TabAddTask(DeviceViewPanel deviceViewPanel, DevicePanel c) {
		this.owner = deviceViewPanel;
		this.component = c;
	}

	@Override
	public void run() {
		owner.currentView.addTabPanel(component);
	}
}
