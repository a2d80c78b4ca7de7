/*
 * Toggles debug mode for the device held by the listener, off the event thread, after checking
 * that the Appium device manager is in active or passive debug mode at all. If that device is
 * being debugged, debugging stops and the clicked button reads "Start Debug"; otherwise debugging
 * starts in active mode and the button reads "Stop Debug". The dialog created for the chosen
 * branch is kept in a field so done() can dispose it. done() also re-enables the button that
 * DebugActionListener disabled before calling execute.
 */
package talberen.panels;

import com.experitest.device.appium.debug.AppiumDebugMode;
import com.experitest.device.appium.manager.AppiumDeviceManager;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.devicepanel.DeviceButton;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

/**
 * Background worker that toggles debug mode on or off.
 * Shows a dialog while the mode change is in progress.
 */
class DebugToggleWorker extends SwingWorker<Void, Void> {

    /**
     * Holds the label of the branch taken and appears in the error dialog title when toggling
     * throws.
     */
    String actionLabel = "";
    final ActionEvent event;
    /**
     * Stays null when the mode check fails or when an exception is thrown before a branch creates
     * the dialog, which is why done() checks it.
     */
    ProgressDialog debugDialog;
    final DeviceButton sourceButton;
    final DebugActionListener listener;

    DebugToggleWorker(DebugActionListener listener, ActionEvent event, DeviceButton sourceButton) {
        this.listener = listener;
        this.event = event;
        this.sourceButton = sourceButton;
    }

    @Override
    public Void doInBackground() {
        try {
            // If the manager is in neither debug mode, nothing is toggled: an error is shown and
            // done() still re-enables the button.
            if (!AppiumDeviceManager.getInstance().isModeActive(AppiumDebugMode.ACTIVE) &&
                !AppiumDeviceManager.getInstance().isModeActive(AppiumDebugMode.PASSIVE)) {
                new MessageDialogs().showErrorMessage(
                    "Device currently not under debug mode", "Action Failed");
                debugDialog = null;
                return null;
            }

            // The branch depends only on whether this device is currently being debugged.
            if (AppiumDeviceManager.getInstance().isDebugging(listener.device)) {
                actionLabel = "Stop Debug";
                debugDialog = DeviceActions.createLogDialog(actionLabel);
                AppiumDeviceManager.getInstance().stopDebug();
                ((DeviceButton) event.getSource()).setText("Start Debug");
            } else {
                actionLabel = "Start Debug";
                debugDialog = DeviceActions.createLogDialog(actionLabel);
                // Debugging always starts in ACTIVE mode, even when the check above passed only
                // because PASSIVE mode was active.
                AppiumDeviceManager.getInstance().startDebug(listener.device, AppiumDebugMode.ACTIVE);
                ((DeviceButton) event.getSource()).setText("Stop Debug");
            }
        } catch (Exception ex) {
            // An exception from either branch ends up here, so the button text is changed only
            // when the stop or start call returns normally.
            new MessageDialogs().showErrorMessage(ex.getMessage(), "Unable to " + actionLabel);
        }

        return null;
    }

    @Override
    public void done() {
        if (debugDialog != null) {
            debugDialog.dispose();
        }
        // done() runs after doInBackground returns, including after the error paths, so the button
        // is always re-enabled.
        sourceButton.setEnabled(true);
    }
}
