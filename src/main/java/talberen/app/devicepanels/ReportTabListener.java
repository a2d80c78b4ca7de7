/*
 * Switches the reports panel back to the Report tab on click; it is ignored without a current
 * device, when canUseTabs() is true, or when Report is already selected.
 */
package talberen.app.devicepanels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReportTabListener extends MouseAdapter {
	final DeviceReportsPanel panel;
	
	ReportTabListener(DeviceReportsPanel panel) {
		this.panel = panel;
	}
	@Override
	public void mouseClicked(MouseEvent e) {
		if (panel.device==null||panel.canUseTabs()){
			return;
		}

		DeviceViewState state = panel.deviceStates.get(panel.device.getDeviceInfo().getSerialNumber());
		if (state.selectedTab == DeviceTab.Report){
			return;
		}
		state.selectedTab = DeviceTab.Report;
		panel.showTab(state.selectedTab);
	}

}
