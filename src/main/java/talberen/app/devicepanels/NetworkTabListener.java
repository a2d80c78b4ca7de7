/*
 * Switches the reports panel to the Network tab on click; it is ignored without a current device,
 * when canUseTabs() is true, when the label is disabled, or when Network is already selected, and
 * the tab may show a prompt instead.
 */
package talberen.app.devicepanels;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NetworkTabListener extends MouseAdapter {
    final DeviceReportsPanel panel;
    NetworkTabListener(DeviceReportsPanel panel){
        this.panel = panel;
    }
    @Override
    public void mouseClicked(MouseEvent e) {
        if (panel.device==null||panel.canUseTabs()||!panel.networkLabel.isEnabled()){
            return;
        }
        DeviceViewState state = panel.deviceStates.get(panel.device.getDeviceInfo().getSerialNumber());
        if (state.selectedTab == DeviceTab.Networks){
            return;
        }
        state.selectedTab = DeviceTab.Networks;
        panel.showTab(state.selectedTab);
    }
}
