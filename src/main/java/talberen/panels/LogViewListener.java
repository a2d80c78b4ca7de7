/*
 * Opens, or brings forward, the log viewer for a device that supports logging. Windows are found
 * in the shared WindowRegistry by the device's serial number, so each device gets one viewer. A
 * new one is built by FilterPanel with a DeviceLogController, shown through a ShowDialogWorker and
 * then registered. Devices that are neither LoggingDevice nor IphoneAgent are ignored.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.LoggingDevice;
import com.experitest.image.agent.iphone.IphoneAgent;
import com.experitest.talberen.WindowKind;
import com.experitest.talberen.WindowRegistry;
import com.experitest.talberen.log.DeviceLogController;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;
import talberen.filter.FilterPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class LogViewListener implements ActionListener {

    final Device device;

    LogViewListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        if (device instanceof LoggingDevice
                || (Object) device instanceof IphoneAgent) {

            JDialog logViewDialog = (JDialog) WindowRegistry.getInstance().findWindow(
                    device.getDeviceInfo().getSerialNumber(), WindowKind.LOG_VIEW);

            // An existing viewer is reused instead of opening a second one for the same device.
            if (logViewDialog != null) {
                logViewDialog.toFront();
            } else {
                //create log dialog
                logViewDialog = FilterPanel.createDialog(ApplicationController.getInstance().getFrame(),
                        false, new DeviceLogController(device), device);
                logViewDialog.setTitle(device.getDeviceInfo().getName() + " Log");
                TalbeRenAction.logAction("openLogView", this);
                new ShowDialogWorker(this, logViewDialog).execute();
                // Registration happens after the worker is started; the lookup above uses the
                // serial number, while the registration is given the device itself.
                WindowRegistry.getInstance().registerWindow(device, WindowKind.LOG_VIEW, logViewDialog);
            }
        }
    }
}
