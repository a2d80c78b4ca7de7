/*
 * A Runnable that opens a panel for one device. TabManager.scheduleAddTab posts it to the AWT
 * event queue. It skips a device that already has a panel, and it logs any failure instead of
 * throwing.
 */
package talberen.app.tabs;

import com.experitest.device.Device;

import talberen.app.tabs2.DevicePanel;
import talberen.app.devicepanel.DeviceViewPanel;

class AddTabTask implements Runnable {

    private final Device device;
    private final TabManager owner;

    AddTabTask(TabManager owner, Device device) {
        this.owner = owner;
        this.device = device;
    }

    @Override
    public void run() {
        boolean added = false;
        try {
            // This lookup keeps a device to at most one panel.
            if (owner.getTabModelFor(device) == null) {
                DevicePanel tab = new DevicePanel(DeviceViewPanel.getInstance(), device);
                added = owner.addTab(tab);
            }

            // The split view is shown only when the tab just added is the only one.
            if (added && owner.getTabCount() == 1) {
                DeviceViewPanel.getInstance().showSplitView();
            }
        } catch (Exception e) {
            TabManager.log.error("Cannot add tab", e);
        }
    }
}
