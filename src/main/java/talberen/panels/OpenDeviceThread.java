/*
 * A thread that, when started, passes its one device as a single-element list to
 * OpenDeviceAction.setSelectedDevices, running off the event dispatch thread. The thread's name is
 * the text given by the caller.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.Device;
import talberen.actions.OpenDeviceAction;

import java.util.Arrays;

/**
 * Opens a single device on a background thread.
 */
class OpenDeviceThread extends Thread {
    final DeviceTableMouseListener mouseListener;

    final Device device;

    OpenDeviceThread(final DeviceTableMouseListener mouseListener, final String text, final Device device) {
        super(text);
        this.mouseListener = mouseListener;
        this.device = device;
    }

    @Override
    public void run() {
        OpenDeviceAction.setSelectedDevices(Arrays.asList(new Device[]{device}));
    }
};
