/*
 * When a device screen window closes, this listener detaches the panel's device action listener
 * and key dispatcher and hands the device release to a background task. It then stops the
 * screenshot saver and disposes the floating window.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.utils.concurrent.TaskExecutor;

import java.awt.KeyboardFocusManager;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DeviceWindowCloseListener extends WindowAdapter {
    
    final ScreenFramePanel parentPanel;
    final Device device;

    DeviceWindowCloseListener(ScreenFramePanel parentPanel, Device device) {
        this.parentPanel = parentPanel;
        this.device = device;
    }

    @Override 
    public void windowClosed(WindowEvent e) {
        ActionQueue.instance.removeListener(parentPanel.deviceActionListener);
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(parentPanel.keyEventDispatcher);
        // Cleared so the panel no longer refers to a dispatcher that has just been unregistered.
        parentPanel.keyEventDispatcher = null;
        ScreenFramePanel._log.debug("DeviceActionKeyEventDispatcher unregistered for " + device.getDeviceInfo().getName());
        // The release runs on the task executor rather than the event thread. Only a device still
        // in the OPENED state is released; the result of release(false) marks it CLOSED or
        // CLOSE_FAILED, and it is closed in either case.
        TaskExecutor.getInstance().submit("close device " + device, 
        new Runnable() {
            private final Device target;
            {
                target = device;
            }
            public void run() {
                if (target.getType() == DeviceEventType.OPENED) {
                    if (target.release(false)) {
                        target.setState(DeviceEventType.CLOSED);
                    } else {
                        target.setState(DeviceEventType.CLOSE_FAILED);
                    }
                    target.close();
                }

            }
        });

        if (parentPanel.screenshotSaver != null) {
            // Leaves stop set to true, which ends the saver's loop at its next check.
            parentPanel.screenshotSaver.stop = false || (parentPanel.screenshotSaver.stop = true);

        }
        if (parentPanel.floatingWindow != null) {
            parentPanel.floatingWindow.dispose();
            parentPanel.floatingWindow = null;
        }

    }
}
