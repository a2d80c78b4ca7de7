package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceListener;

/**
 * Device listener that refreshes the devices table on device events.
 */
class RefreshingDeviceListener implements DeviceListener {
    final DevicesTable panel;

    /**
     *
     * @param panel
     *            the devices table to refresh.
     */
    RefreshingDeviceListener(final DevicesTable panel) {
        this.panel = panel;
    }

    /*
     * @see com.experitest.device.DeviceListener#deviceTypeChanged(com.experitest.device.Device, com.experitest.device.DeviceEventType)
     */
    public void deviceTypeChanged(final Device device, final DeviceEventType oldType) {
        // Every device event except focus schedules a restore of the table selection, so the
        // selection survives rows being added, removed or reordered.
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#deviceAdded(com.experitest.device.Device)
     */
    public void deviceAdded(final Device device) {
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#deviceRemoved(com.experitest.device.Device)
     */
    public void deviceRemoved(final Device device) {
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#deviceUpdated(com.experitest.device.Device)
     */
    public void deviceUpdated(final Device device) {
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#deviceFocused(com.experitest.device.Device)
     */
    public void deviceFocused(final Device device) {
        // do nothing
    }
}
