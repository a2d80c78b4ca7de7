/*
 * Reacts to item changes in the add-iOS-device dialog. On every change, whether selected or
 * deselected, it re-applies the owner's currently selected agent. Only when the item becomes
 * selected and the simulators checkbox is unchecked does it enable the non-instrumented option for
 * the device name fixed at construction.
 */
package talberen;

import com.experitest.device.DeviceAgent;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class DeviceSelectionListener implements ItemListener {
    final String deviceName;
    final AddIosDeviceDialog owner;

    DeviceSelectionListener(AddIosDeviceDialog dialog, String deviceName) {
        this.owner = dialog;
        this.deviceName = deviceName;
    }

    @Override
    public void itemStateChanged(ItemEvent event) {
        DeviceAgent agent = owner.getSelectedAgent();
        owner.selectDevice(agent);
        int state = event.getStateChange();
        if (state == ItemEvent.SELECTED && !owner.showSimulators.isSelected()) {
            owner.enableNonInstrumented(deviceName, true);
        }
    }
}
