/*
 * Swing button that forwards left-button presses and releases to a device as mouse actions through
 * the DeviceButtonMouseListener it installs on construction. It holds a button mode that the
 * listener flips after each release, a device handle, and a separate device the action is run
 * with.
 */
package talberen.panels.devicetools;

import com.experitest.config.GlobalFlags;
import com.experitest.device.Device;
import com.experitest.device.ImageDevice;
import com.experitest.image.agent.ButtonMode;
import com.experitest.logging.LogFactory;

import talberen.TalbeRenApp;

import java.awt.event.MouseListener;

import javax.swing.JButton;

import org.apache.log4j.Logger;

public class DeviceButton extends JButton {

    private MouseListener mouseListener;
    ButtonMode mode;
    final ImageDevice actionDevice;
    private Device device;
    static Logger _log = LogFactory.getLogger(DeviceButton.class);


    public DeviceButton(Device deviceHandle, ButtonMode mode, ImageDevice actionDevice) {
        this.device = deviceHandle;
        this.actionDevice = actionDevice;
        this.mode = mode;
        initMouseListener();
    }


    public DeviceButton(Device deviceHandle, ButtonMode mode) {
        // Uses the same device both as the target and as the action device.
        this(deviceHandle, mode, deviceHandle);
    }

    public MouseListener getMouseListener() {
        return mouseListener;
    }

    private void initMouseListener() {
        mouseListener = new DeviceButtonMouseListener(this);
        addMouseListener(mouseListener);
    }

    public Device getDevice() {
        // With the global flag on, actions go to the device currently selected in the device view
        // rather than the one given at construction.
        if (GlobalFlags.isEnabled()) {
            return talberen.app.devicepanel.DeviceViewPanel.getInstance().getSelectedDevice();
        }
        return device;
    }


}
