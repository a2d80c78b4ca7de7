package talberen.panels;

import com.experitest.device.Device;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.util.Iterator;
import java.util.Set;

/**
 * <code>AlwaysOnTopAction</code> keeps the windows of devices over other windows.
 */
class AlwaysOnTopAction extends TalbeRenAction {
    final DevicesTable panel;

    /**
     * A raw set whose elements are cast to Device, so any other element type fails with a
     * ClassCastException when the action runs.
     */
    final Set devices;

    final boolean alwaysOnTop;

    /**
     * Constructs the action with the given arguments.
     *
     * @param panel
     *            the table.
     * @param devices
     *            a set of devices.
     * @param alwaysOnTop
     *            always on top setting.
     */
    AlwaysOnTopAction(final DevicesTable panel, final String text, final String shortText,
            final Set devices, final boolean alwaysOnTop) {
        super(text, shortText);
        this.panel = panel;
        this.devices = devices;
        this.alwaysOnTop = alwaysOnTop;
    }

    /**
     * Changes the always on top setting for all devices in the set.
     * 
     * @param ev
     *            the action event.
     */
    @Override
    public void performAction(final ActionEvent ev) {
        // handle always on top operations:
        for (final Iterator it = devices.iterator(); it.hasNext();) {
            final Device device = (Device) it.next();
            // The frame is cast to ScreenFramePanel, so a device whose frame has another type
            // fails here.
            final ScreenFramePanel frame = (ScreenFramePanel) device.getScreen();
            // if the device is not opened do nothing:
            if (frame == null) {
                continue;
            }
            // The device setting and the window are changed together so the two stay in step.
            // Devices without an open window keep their old setting.
            device.setAlwaysOnTop(alwaysOnTop);
            frame.setAlwaysOnTop(alwaysOnTop);
        }
    }
}
