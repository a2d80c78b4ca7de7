/*
 * Receives the launch line handed over by install4j's startup notification and dispatches it.
 * CommandFactory parses the line into a reserve or release command. Any other line falls to a
 * default that may open a scene dump on macOS or reserve the device named by an id query
 * parameter. Reserve and release check login and the device, then register a listener and start a
 * SwingWorker. Those helpers answer the caller through sendResponse, which sends a result code to
 * the command's response port, and the static logger is shared by all of them.
 */
package talberen;

import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloud.CloudAgent;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import com.experitest.image.agent.device.AgentDevice;
import com.install4j.api.launcher.StartupNotification;

import talberen.reservation.DeviceReservation;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.log4j.Logger;
import org.jdesktop.swingx.util.OS;

public class UriCommandHandler implements StartupNotification.Listener {
    /**
     * This logger is package-visible and shared, and it is the log that the workers and listeners
     * in this package write to.
     */
    static Logger mLog = Logger.getLogger(UriCommandHandler.class);

    @Override
    public void startupPerformed(final String uriLine) {
        if (uriLine == null) {
            mLog.error("uri schema command is null");
            return;
        }

        mLog.info("Start processing uri schema command [uriLine=" + uriLine + "] ...");

        if (uriLine.trim().isEmpty()) {
            mLog.error("uri schema command is empty [uriLine=" + uriLine + "]");
            return;
        }

        Command cmd = CommandFactory.parseUri(uriLine, Logger.getLogger(CommandFactory.class));
        mLog.warn("uri schema command extract from: " + uriLine);
        // A null result means the line is not a known command, so the default handling below
        // applies and no response port is used.
        if (cmd == null) {
            mLog.info("Executing uri schema default behaviour for: " + uriLine);
            String uri = CommandFactory.stripQuotes(uriLine);
            URI uriParsed = null;
            try {
                uriParsed = new URI(uri);
            } catch (URISyntaxException e) {
                mLog.error("Failed to parse uri schema command [command=" + uri + "]");
                return;
            }
            // A scene: URI is handed to SceneLauncher only on macOS; on other systems such a URI
            // goes on to the id lookup.
            if (OS.isMacOSX()) {
                if (uriParsed.getScheme().equalsIgnoreCase("scene")) {
                    SceneLauncher launcher = new SceneLauncher();
                    if (!launcher.displayDump(uri)){
                        mLog.error("Unable to launch scene.");
                    }
                    return;
                }
            }
            List<NameValuePair> params = CommandFactory.parseQuery(uri);
            String id = null;
            // The first id parameter wins, so for ?id=A&id=B the value A is used.
            for (NameValuePair p : params) {
                if ("id".equals(p.getName())) {
                    id = p.getValue();
                    break;
                }
            }
            if (id == null) {
                mLog.error("Unable to parse URI. id wasn't found");
                return;
            }
            AgentDevice d = findDevice(id);
            if (d == null) { return; }
            // Unlike the reserve command, this path calls reserve directly with a default schedule
            // and no callback, and it sends no response.
            DeviceReservation.reserve(d, true, new DefaultSchedule(), null);
            return;
        } else {
            mLog.info("Extracted uri schema command of type [" + cmd.commandType + "]");
        }

        switch (cmd.commandType) {
            case RESERVE:
                reserveDevice(cmd);
                break;
            case RELEASE:
                releaseDevice(cmd);
                break;
            default:
                mLog.warn("Unknown uri schema command: " + cmd.commandType);
        }
    }

    /**
     * Callers treat a null result as an unknown device id.
     */
    private AgentDevice findDevice(final String deviceId) {
        return AgentDeviceRegistry.instance.getDevice(deviceId);
    }

    /**
     * A null status or a negative port skips the response with a warning, so port 0 is still used.
     * Send errors are logged and not rethrown, so callers on worker threads keep running.
     */
    final void sendResponse(int client_port, final ResultCode status) {
        if (status == null) {
            mLog.warn("will not send uri schema command return value, status = null ");
            return;
        }
        if (client_port < 0) {
            mLog.warn("will not send uri schema command return value, port = null");
            return;
        }
        try {
            mLog.info("will send response to port=" + client_port + ", status=" + status.getCode());
            new ResponseSender(client_port, status.getCode()).start();
        } catch (Exception e) {
            mLog.error("Unabled to send response " + e.getMessage(), e);
        }
    }

    private void reserveDevice(final Command cmd) {

        if (cmd == null) {
            mLog.warn("Failed to reserve device with appium, command = null");
            return;
        }

        ReserveCommand command;
        try {
            // A command of another class makes this cast throw, which is logged, and no response
            // is sent.
            command = (ReserveCommand) cmd;
        } catch (Exception e) {
            mLog.warn("Failed to cast reserve command: " + e.getMessage());
            return;
        }

        mLog.info("processing uri schema command: " + command.commandType + " ...");

        if (!CloudAgent.getInstance().isLoggedIn()) {
            mLog.warn("Failed to reserve device, user is not loggedin to cloud-server");
            sendResponse(command.getRport(), ResultCode.ERR_USER_NOT_LOGGEDIN);
            return;
        }

        // Only negative durations are rejected; zero passes.
        if (command.duration < 0) {
            mLog.warn("Failed to reserve device, duration parameter" + command.duration + " must be greater than zero.");
            sendResponse(command.getRport(), ResultCode.ERR_DURATION_OUT_OF_RANGE);
            return;
        }

        // cap the reservation duration at 1440
        command.duration = Math.min(command.duration, 1440);
        // The listener is created here but registered only after the device is found, so an
        // unknown id leaves nothing registered.
        final ReserveDeviceListener deviceListener = new ReserveDeviceListener(this, command);
        AgentDevice agentDevice = findDevice(command.deviceId);
        if (agentDevice == null) {
            String msg = "The device [id=" + command.deviceId + "] could not be found.";
            mLog.warn("uri schema command failed to reserve device with appium, " + msg);
            sendResponse(command.getRport(), ResultCode.ERR_DEVICE_NOT_FOUND);
            return;
        }
        // Registering before the worker starts means a CONNECTED event that arrives during the
        // reservation is not missed; the listener removes itself when it sees that event.
        DeviceManager.getInstance().addListener(deviceListener);
        // Reservation failures reach the caller through this handler, while success is reported
        // later by DebugWithAppiumWorker.
        final ReserveErrorHandler errHandler = new ReserveErrorHandler(this, command);
        new ReserveDeviceWorker(this, agentDevice, command, errHandler).execute();
    }

    private void releaseDevice(final Command cmd) {
        final String CMD_NAME = "uri schema command";
        if (cmd == null) {
            mLog.warn("Failed to release device with appium, command = null");
            return;
        }

        mLog.info(CMD_NAME + ": " + cmd.commandType + " ...");

        ReleaseCommand command;
        try {
            command = (ReleaseCommand) cmd;
        } catch (Exception e) {
            mLog.warn("Failed to cast reserve command: " + e.getMessage());
            return;
        }

        if (!CloudAgent.getInstance().isLoggedIn()) {
            mLog.warn("Failed to release device, user is not loggedin to cloud-server");
            sendResponse(command.getRport(), ResultCode.ERR_USER_NOT_LOGGEDIN);
            return;
        }

        final AgentDevice agentDevice = AgentDeviceRegistry.instance.getDevice(command.deviceId);
        if (agentDevice == null) {
            String msg = "The device [id=" + command.deviceId + "] could not be found.";
            mLog.warn(CMD_NAME + " failed to release, " + msg);
            sendResponse(command.getRport(), ResultCode.ERR_DEVICE_NOT_FOUND);
            return;
        }

        if (!agentDevice.isReservedForMe()) {
            String msg = "The device [id=" + command.deviceId + "] is not reserved for me.";
            mLog.warn(CMD_NAME + " failed to release a device. " + msg);
            sendResponse(command.getRport(), ResultCode.ERR_DEVICE_NOT_RESERVED_FOR_CURRENT_USER);
            return;
        }

        // The listener is added before the worker starts so that the release event cannot arrive
        // unseen. The listener sends the success response, and the worker sends only failures.
        final ReleaseDeviceListener listener = new ReleaseDeviceListener(this, command);
        CloudAgent.getInstance().addListener(listener);

        new ReleaseDeviceWorker(this, command, agentDevice).execute();
    }
}
