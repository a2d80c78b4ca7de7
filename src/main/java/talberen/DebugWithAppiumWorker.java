/*
 * Finishes a reserve command once its device has connected, running off the event thread. It can
 * attach a remote debug session, and it then reports a result code to the caller's response port.
 * ReserveDeviceListener creates and starts it, and the listener's fields give it the command and
 * the handler that sends responses.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.appium.debug.AppiumDebugMode;
import com.experitest.device.appium.manager.AppiumDeviceManager;
import com.experitest.device.tools.remote.debug.RemoteDebugManager;

import javax.swing.SwingWorker;

class DebugWithAppiumWorker extends SwingWorker<Void, Void> {

    final ReserveDeviceListener listener;
    final Device device;

    DebugWithAppiumWorker(final ReserveDeviceListener listener, final Device d) {
        this.listener = listener;
        this.device = d;
    }

    @Override
    protected Void doInBackground() {
        // Without the appium flag there is nothing to start, so the reservation alone counts as
        // success.
        if (!listener.command.appium) {
            UriCommandHandler.mLog.info("uri schema command: " + listener.command.commandType + " completed successfuly");
            listener.handler.sendResponse(listener.command.getRport(), ResultCode.SUCCESS);
            return null;
        }
        try {
            DeviceType deviceType = device.getDeviceInfo().getDeviceType();

            if (deviceType == DeviceType.ANDROID) {
                // Each platform's manager is asked first, so a device that is already being
                // debugged is not started a second time.
                if (!RemoteDebugManager.getInstance().isDebugging(device)) {
                    RemoteDebugManager.getInstance().startDebug(device);
                }
            } else if (deviceType == DeviceType.IOS || deviceType == DeviceType.IOS_SIMULATOR) {
                if (!AppiumDeviceManager.getInstance().isDebugging(listener.command.deviceId)) {
                    AppiumDeviceManager.getInstance().startDebug(device, AppiumDebugMode.REMOTE);
                }
            } else {
                // For other device types this error is only logged, and execution then continues
                // to the success log and response below.
                UriCommandHandler.mLog.error("uri schema command: reserve with appium, platform not supported (type=" + deviceType + ")");
            }

            UriCommandHandler.mLog.info("uri schema command: " + listener.command.commandType + " added remote debug with appium successfuly");

            listener.handler.sendResponse(listener.command.getRport(), ResultCode.SUCCESS);

        } catch (Exception e) {
            // A failure while starting debug is reported with its own code rather than the generic
            // failure code.
            UriCommandHandler.mLog.error("uri schema command: " + listener.command.commandType + " Failed to add remote debug with appium", e);
            listener.handler.sendResponse(listener.command.getRport(), ResultCode.ERR_START_DEBUG_WITH_APPIUM);
        }

        return null;
    }
}
