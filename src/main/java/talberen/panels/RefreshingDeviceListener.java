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
     * @see com.experitest.device.DeviceListener#onDeviceEvent(com.experitest.device.Device, com.experitest.device.DeviceEventType)
     */
    public void onDeviceEvent(final Device device, final DeviceEventType oldType) {
        // Every device event except focus schedules a restore of the table selection, so the
        // selection survives rows being added, removed or reordered.
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#onDeviceAdded(com.experitest.device.Device)
     */
    public void onDeviceAdded(final Device device) {
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#onDeviceRemoved(com.experitest.device.Device)
     */
    public void onDeviceRemoved(final Device device) {
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#onDeviceUpdated(com.experitest.device.Device)
     */
    public void onDeviceUpdated(final Device device) {
        panel.restoreSelectionLater();
    }

    /*
     * @see com.experitest.device.DeviceListener#onDeviceSelected(com.experitest.device.Device)
     */
    public void onDeviceSelected(final Device device) {
        // do nothing
    }
}
