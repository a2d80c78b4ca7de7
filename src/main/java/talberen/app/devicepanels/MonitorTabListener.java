/*
 * Switches the reports panel to the CPU/Memory tab on click; it is ignored without a device, when
 * canUseTabs() is true, when the label is disabled for unsupported devices, or when that tab is
 * already selected.
 */
package talberen.app.devicepanels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MonitorTabListener extends MouseAdapter {
	final DeviceReportsPanel panel;
	MonitorTabListener(DeviceReportsPanel panel){
		this.panel = panel;
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		if (panel.device==null||panel.canUseTabs()||!panel.monitorLabel.isEnabled()){
			return;
		}
		DeviceViewState state = panel.deviceStates.get(panel.device.getDeviceInfo().getSerialNumber());
		if (state.selectedTab == DeviceTab.Monitors){
			return;
		}
		state.selectedTab = DeviceTab.Monitors;
		panel.showTab(state.selectedTab);
	}
}
