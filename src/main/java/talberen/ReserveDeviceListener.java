/*
 * Waits for the device named by a reserve command to connect locally, then hands it to a
 * DebugWithAppiumWorker. It is registered with DeviceManager before the reservation starts.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;

class ReserveDeviceListener implements DeviceListener {

    final ReserveCommand command;
    final UriCommandHandler handler;

    ReserveDeviceListener(final UriCommandHandler handler, final ReserveCommand command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public void onDeviceAdded(Device device) {
    }

    @Override
    public void onDeviceUpdated(Device device) {
    }

    @Override
    public void onDeviceSelected(Device device) {
    }

    @Override
    public void onDeviceRemoved(Device device) {}

    @Override
    public void onDeviceEvent(Device d, DeviceEventType type) {
        if (d != null && d.getDeviceInfo().getSerialNumber().equals(command.deviceId) && type == DeviceEventType.CONNECTED) {
            // Removing itself first means later CONNECTED events for the same device do not start
            // another worker; null devices and other events are ignored.
            DeviceManager.getInstance().removeListener(this);
            new DebugWithAppiumWorker(this, d).execute();
        }
    }
}
