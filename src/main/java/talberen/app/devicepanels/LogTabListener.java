/*
 * Switches the reports panel to the Log tab on click; it does nothing without a current device,
 * when canUseTabs() is true, or when Log is already selected.
 */
package talberen.app.devicepanels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LogTabListener extends MouseAdapter {
	final DeviceReportsPanel panel;
	LogTabListener(DeviceReportsPanel panel){
		this.panel = panel;
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		if (panel.device==null||panel.canUseTabs()){
			return;
		}
		DeviceViewState state = panel.deviceStates.get(panel.device.getDeviceInfo().getSerialNumber());
		if (state.selectedTab == DeviceTab.Log){
			return;
		}
		state.selectedTab = DeviceTab.Log;
		panel.showTab(state.selectedTab);
	}
}
