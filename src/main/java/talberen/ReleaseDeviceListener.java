/*
 * Waits for the cloud agent to report that the device named by a release command was released,
 * then sends success to the command's response port. UriCommandHandler.releaseDevice registers it
 * before ReleaseDeviceWorker runs. Only the release callback acts, and the other agent events are
 * ignored.
 */
package talberen;

import com.experitest.device.DeviceInfo;
import com.experitest.image.agent.cloud.AgentEvent;
import com.experitest.image.agent.cloud.AgentListener;
import com.experitest.image.agent.cloud.CloudAgent;

class ReleaseDeviceListener implements AgentListener {
    final ReleaseCommand command;
    final UriCommandHandler handler;

    ReleaseDeviceListener(UriCommandHandler handler, ReleaseCommand command) {
        this.handler = handler;
        this.command = command;
    }

    @Override
    public void onAgentRemoved(String id, AgentEvent event) {
    }

    @Override
    public void onAgentAdded(String id, AgentEvent event) {
    }

    @Override
    public void onDeviceReserved(DeviceInfo info) {
    }

    @Override
    public void onDeviceReleased(DeviceInfo info) {
        final String CMD_NAME = "uri schema command";

        UriCommandHandler.mLog.info(CMD_NAME + ": got device release event");
        // Null info or a null serial ends handling of this event only; the listener stays
        // registered for later releases.
        if (info == null) {
            UriCommandHandler.mLog.info(CMD_NAME + ": device info is null");
            return;
        }

        if (info.getSerialNumber() == null) {
            UriCommandHandler.mLog.error(CMD_NAME + ": device serial number is null");
            return;
        }

        UriCommandHandler.mLog.info(CMD_NAME + ": got device info - serial number = " + info.getSerialNumber());
        UriCommandHandler.mLog.info(CMD_NAME + ": command ID = " + command.deviceId);

        // Releases of other devices are ignored. On a match the listener removes itself, so the
        // success response is sent once.
        if (info.getSerialNumber().equals(command.deviceId)) {
            UriCommandHandler.mLog.info(CMD_NAME + ": release device completed successfuly");
            CloudAgent.getInstance().removeListener(this);
            handler.sendResponse(command.getRport(), ResultCode.SUCCESS);
        }
    }
}
