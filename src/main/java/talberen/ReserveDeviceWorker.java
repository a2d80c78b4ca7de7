/*
 * Starts an asynchronous reservation of the agent device off the event thread, using a schedule
 * built from the command's capped duration and the callback it was given.
 */
package talberen;

import com.experitest.image.agent.device.AgentDevice;

import talberen.reservation.DeviceReservation;
import talberen.reservation.ReserveCallback;

import javax.swing.SwingWorker;

class ReserveDeviceWorker extends SwingWorker<Void, Void> {
    final ReserveCommand command;
    final ReserveCallback callback;
    final UriCommandHandler handler;
    final AgentDevice agentDevice;

    ReserveDeviceWorker(final UriCommandHandler handler, final AgentDevice device, final ReserveCommand command,
            final ReserveCallback callback) {
        this.handler = handler;
        this.agentDevice = device;
        this.command = command;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground() {
        // The worker returns right after this call, and ReserveDeviceListener continues once the
        // device connects.
        DeviceReservation.reserveAsync(agentDevice, new DefaultSchedule(command.duration), callback);

        return null;
    }
}
