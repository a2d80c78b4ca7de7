/*
 * Lets the user pick an application and starts installing it on a device without blocking the
 * event thread. doInBackground shows the chooser, either a file from disk or a cloud app, on the
 * event thread through invokeAndWait and waits for the answer. If an app was picked, it shows a
 * progress dialog, registers an AppInstallCallback and submits an InstallAppAction to the shared
 * ActionQueue. The callback later closes the dialog through the dialog field and reads the device
 * field.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.actions.FileType;
import com.experitest.image.deviceactions.actions.InstallAppAction;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.config.ExperitestFlags;

import talberen.ProgressDialog;
import talberen.app.imaging.IconHelper;
import talberen.app.manualtabs.appmanager.InstallHelper;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import lombok.SneakyThrows;

final class AppInstallWorker extends SwingWorker<Void, Void> {

    final boolean debugMode;
    final boolean fromDisk;
    final Device device;

    NamedOption appInstallable;
    File selectedFile;
    ProgressDialog dialog;

    AppInstallWorker(final boolean debugMode,
            final boolean fromDisk,
            final Device device) {

        super();

        this.debugMode = debugMode;
        this.fromDisk = fromDisk;
        this.device = device;
    }

    @Override
    @SneakyThrows
    protected Void doInBackground() {

        if (debugMode) {
            // The shared flag is only set here, never cleared, so a debug install leaves it on for
            // later installs.
            ExperitestFlags.debugInstall = true;
        }

        if (fromDisk) {

            // The chooser is a Swing dialog, so it runs on the event thread; invokeAndWait blocks
            // this thread until the user closes it and the field is written.
            SwingUtilities.invokeAndWait(
                    () -> selectedFile = DeviceActions.chooseFile(
                            "Choose Application",
                            "import.app.from.disk.path",
                            FileType.APPLICATION,
                            device.getDeviceType())
            );
            // The import runs on the background thread after the chooser is closed.
            appInstallable = InstallHelper.importApplication(selectedFile);
        } else {

            SwingUtilities.invokeAndWait(
                    () -> appInstallable = InstallHelper.chooseCloudApp(device)
            );
        }

        // A cancelled choice ends the worker before any dialog or action is created.
        if (appInstallable == null) {
            return null;
        }

        dialog = IconHelper.createProgressDialog("Installing application...", false);
        dialog.hideCancelButton();
        // The dialog is built here but shown later on the event thread.
        SwingUtilities.invokeLater(() -> dialog.setVisible(true));

        final InstallAppAction action
                = new InstallAppAction(
                        device,
                        appInstallable);
        // The listener is registered before submit so that the finish of an action that runs at
        // once is not missed.
        ActionQueue.instance.addListener(new AppInstallCallback(this, action));
        ActionQueue.instance.submit(action);
        return null;
    }

}
