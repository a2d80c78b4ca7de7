/*
 * Action listener that starts remote debugging on the device given at construction through the
 * RemoteDebugManager singleton; DebugToggleButton uses it for its start action.
 */
package talberen.panels.devicetools;

import com.experitest.device.Device;
import com.experitest.device.tools.remote.debug.RemoteDebugManager;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StartDebugListener implements ActionListener {

    final Device device;

    StartDebugListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        RemoteDebugManager.getInstance().startDebug(device);
    }
}
