/*
 * Carries out a release command off the event thread, after UriCommandHandler has checked login,
 * device presence and ownership. Success is not reported here. The ReleaseDeviceListener
 * registered beforehand sends it when the cloud agent signals the release, and this worker reports
 * only failures.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.device.AgentDevice;
import com.experitest.settings.FeatureFlags;

import talberen.app.devicepanel.DeviceViewPanel;

import java.util.List;

import javax.swing.SwingWorker;

class ReleaseDeviceWorker extends SwingWorker<Void, Void> {

    final ReleaseCommand command;
    final AgentDevice agentDevice;
    final UriCommandHandler handler;

    ReleaseDeviceWorker(final UriCommandHandler handler, final ReleaseCommand command,
                        final AgentDevice agentDevice) {
        this.handler = handler;
        this.command = command;
        this.agentDevice = agentDevice;
    }

    @Override
    protected Void doInBackground() {
        try {
            final String CMD_NAME = "uri schema command";

            UriCommandHandler.mLog.info(CMD_NAME + ": releasing device after debug stopped [deviceID=" + command.deviceId
                    + " cleanup=" + command.cleanup + "]");

            Device d = null;

            // A device held locally is released first through the device panel, which only the
            // studio frame has; the cloud agent then ends its reservation, honouring the cleanup
            // flag.
            for (Device app : (List<Device>) (List) DeviceManager.getInstance().getDevices()) {
                // Devices are matched by serial number and the first local match wins. If none is
                // found, only the cloud release below runs.
                if (app.getDeviceInfo().getSerialNumber().equals(agentDevice.getDeviceInfo().getSerialNumber())) {
                    d = app;
                    break;
                }
            }
            if (d != null && FeatureFlags.useStudioFrame) {
                DeviceViewPanel.getInstance().releaseDevice(d);
            }
            CloudAgent.getInstance().releaseDevice(agentDevice, command.cleanup.booleanValue(), false);
        } catch (Exception e) {
            // An exception from the lookup, the panel or the cloud release skips the remaining
            // steps and answers with ERR_OPERATION_FAILED.
            UriCommandHandler.mLog.error("uri schema command: " + command.commandType + " Failed", e);
            handler.sendResponse(command.getRport(), ResultCode.ERR_OPERATION_FAILED);
        }
        return null;
    }
}
