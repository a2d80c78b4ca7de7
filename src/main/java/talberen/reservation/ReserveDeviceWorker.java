/*
 * Background task that books a device on the cloud server for the reservation's time window, then
 * registers it locally through DeviceReservation and opens it. Any failure is logged and passed to
 * the callback if one was given; success triggers no callback.
 */
package talberen.reservation;

import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.client.connection.CloudConnection;
import com.experitest.image.agent.device.AgentDevice;

import talberen.LicenseInfo;

import javax.swing.SwingWorker;

import org.joda.time.DateTime;

final class ReserveDeviceWorker extends SwingWorker<Void, Void> {
    final AgentDevice device;
    final LicenseInfo reservation;
    final ReserveCallback callback;


    ReserveDeviceWorker(AgentDevice device, LicenseInfo reservation, ReserveCallback callback)
    {
        this.device = device;
        this.reservation = reservation;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground() {
        try {
            DeviceReservation.log.debug("Reserve device " + device);
            DateTime startTime = reservation.getStartTime();
            DateTime endTime = reservation.getEndTime();
            CloudConnection.ensureConnected();
            CloudAgent.getInstance().reserveDevice(device, startTime, endTime);
            DeviceReservation.reserveDevice(device);
            DeviceReservation.openDevice(device);
        } catch (Exception e) {
            DeviceReservation.log.error("Failure. Cannot reserve the device.", e);
            if (callback != null) {
                callback.onFailure(e);
            }
        }
        return null;
    }
}
