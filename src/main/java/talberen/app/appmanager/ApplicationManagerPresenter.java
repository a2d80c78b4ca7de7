/*
 * Drives the application manager dialog. It holds the current device, reads the selection from an
 * ApplicationTableContract and pushes enable flags to a DialogHost view. Each DeviceActions
 * callback maps to an application operation: importing, deleting, uninstalling, clearing data,
 * closing, launching, installing or showing app info. Device-bound operations run on a worker
 * Thread paired with a modal ProgressDialog and a DialogCloser, while imports and installs are
 * submitted to TaskExecutor. setTable must come before setView, because setView calls startDevice,
 * which reads the table.
 */
package talberen.app.appmanager;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceType;
import com.experitest.device.ScriptPlayer;
import com.experitest.image.agent.client.AgentConnection;
import com.experitest.image.agent.features.AgentFeature;
import com.experitest.image.agent.features.AgentFeatures;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.ApplicationUtils;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.utils.Messages;
import com.experitest.utils.concurrent.TaskExecutor;

import talberen.AppDialog;
import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.info.AppInfoController;
import talberen.app.controller.ApplicationController;
import talberen.app.importdialog.ImportFromAndroidDialog;
import talberen.app.importdialog.ImportSourceDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ApplicationManagerPresenter implements DeviceActions {

	/**
	 * Null until setDevice is called. updateButtons treats null as having no device.
	 */
	private Device device = null;
    /**
     * The worker threads in this package read it directly to find the selected row.
     */
    ApplicationTableContract table = null;

    /**
     * The worker threads log through this logger.
     */
    final Logger log = Logger.getLogger(ApplicationManagerPresenter.class);

    /**
     * Built once at construction from localized messages. getDeviceProperties returns this same
     * map instance, so any change a caller makes to it is seen everywhere.
     */
    private Map<String,String> buttonTooltips = createButtonTooltips();
    private DialogHost view;
    
    private Map<String,String> createButtonTooltips() {
        Map<String,String> buttonTooltips = new HashMap<>();

        buttonTooltips.put("title", Messages.getString("appManager.Dialog.title"));
        buttonTooltips.put("importButtonToolTip", Messages.getString("appManager.ImportSignApplicationButton.text"));
        buttonTooltips.put("launchButtonToolTip", Messages.getString("appManager.LaunchApplicationLabel.text"));
        buttonTooltips.put("deleteButtonToolTip", Messages.getString("deleteApplicationButton.text"));
        buttonTooltips.put("installButtonToolTip", Messages.getString("appManager.InstallApplicationLabel.text"));
        buttonTooltips.put("appInfoButtonToolTip", Messages.getString("appManager.ApplicationInfoLabel.text"));
        buttonTooltips.put("closeAppButtonToolTip", Messages.getString("closeApplicationButton.text"));
        buttonTooltips.put("uninstallButtonToolTip", Messages.getString("uninstallApplicationButton.text"));
        buttonTooltips.put("clearAppDataButtonToolTip", Messages.getString("appManager.ClearApplicationDataLabel.text"));

        return buttonTooltips;
    }
    
    /**
     * Setting the view refreshes the button states at once through startDevice, so the table must
     * already be set.
     */
    public void setView(final DialogHost view) {
        this.view = view;
        this.startDevice();
    }

    public void setTable(final ApplicationTableContract table) {
        this.table = table;
        // Selection events then arrive in applicationSelected, which recomputes the buttons.
        this.table.addSelectionListener(this);
    }

    @Override
    public Device getDevice() {
        return this.device;
    }

    public void notifyApplicationChanged() {
        // The refresh is posted to the Swing event thread because callers include the background
        // import task in importApplicationFile.
        SwingUtilities.invokeLater(() -> table.notifyApplicationChanged());
    }

    @Override
    public Map<String,String> getDeviceProperties() {
        return this.buttonTooltips;
    }

    /**
     * Recomputes the button states from the table's current selection.
     * ApplicationTableModel.updateActionStates calls back into this method.
     */
    @Override
    public void startDevice() {
        this.updateButtons(this.table.getSelectedApplication());
    }

    /**
     * Placeholder and browser apps leave every device and app flag false and pass only isBrowser
     * on to the view. iOS and multi-platform devices enable iOS actions and count as a device
     * whatever their connection state. Any other device type enables Android actions only for
     * ANDROID, enables iOS actions when the event type is ONLINE or CONNECTED, and counts as a
     * device only when connected. Example: an Android device reporting ONLINE but not connected
     * gives androidEnable true, iosEnable true and hasDevice false.
     */
    public void updateButtons(final NamedOption app) {
        boolean hasDevice = false;
        boolean androidEnable = false;
        boolean iosEnable = false;
        boolean androidLaunchableApp = false;
        boolean iosLaunchableApp = false;
        boolean hasApplication = false;
        final boolean isPlaceholder = LanguageFiles.isPlaceholderApp(app);
        final boolean isBrowser = ApplicationUtils.isBrowserApplication(app);

        // Needs an app that is neither a placeholder nor a browser, and a selected row in the
        // table.
        hasApplication = !isPlaceholder && !isBrowser ? hasSelectedApplication() : false;

        final Device device = getDevice();
        if ((device != null) && !isPlaceholder && !isBrowser) {
            if (device.getDeviceType().equals(DeviceType.IOS)
                || device.getDeviceType().equals(DeviceType.MULTI_PLATFORM)) {
                iosEnable = true;
                hasDevice = true;
            } else {
                androidEnable = device.getDeviceType().equals(DeviceType.ANDROID);
                iosEnable = device.getEventType().equals(DeviceEventType.ONLINE)
                    || device.getEventType().equals(DeviceEventType.CONNECTED);
                hasDevice = device.isConnected();
            }
        }
        // Launchability follows the app's own device type and does not depend on the device. An
        // iOS app with no device set still makes iosLaunchableApp true.
        if (hasApplication) {
            DeviceType deviceType =
                (app != null) ? app.getDeviceType() : DeviceType.NONE;
            androidLaunchableApp = deviceType == DeviceType.ANDROID;
            iosLaunchableApp = deviceType == DeviceType.IOS;
        }
        this.view.applyOptions(
            androidEnable,
            iosEnable,
            hasDevice,
            androidLaunchableApp,
            iosLaunchableApp,
            hasApplication,
            isBrowser);
    }

    /**
     * Starts an import. A remote Android device whose agent connection cannot import from the
     * device goes straight to the disk chooser. Other Android devices get the ImportSourceDialog
     * to pick a source. Every other case, including having no device, opens the disk chooser.
     */
    @Override
    public void stopDevice() {
        final Device device = getDevice();
        if ((device != null)
            && (device.getDeviceType() == DeviceType.ANDROID)) {
            if (device.getDeviceInfo().isRemote() && !AgentConnection.INSTANCE.supportsDeviceImport()) {
                this.showImportFromDiskChooser();
            } else {
                new ImportSourceDialog(
                    ApplicationController.getInstance().getFrame(), true).setVisible(true);
            }
        } else {
            this.showImportFromDiskChooser();
        }
    }

    /**
     * Deletes the selected application after a yes/no confirmation. Cloud applications are refused
     * with an error dialog and are never deleted here. With no selection the method does nothing.
     */
    @Override
    public void restartDevice() {
        final int row = table.getSelectedRow();
        if (row >= 0) {
            if (!ApplicationRepository.getInstance().isCloudApplication(row)) {
                if (MessageDialogs.showConfirmDialog(
                    Messages.getString("appManager.ConfirmDialog.message2"),
                    Messages.getString("appManager.ErrorDialog.title4"),
                    JOptionPane.YES_NO_OPTION)
                    == JOptionPane.YES_OPTION) {
                    ApplicationRepository.getInstance().deleteApplication(row);
                    // Refreshes the table so it no longer shows the removed row.
                    this.notifyApplicationChanged();
                }
            } else {
                new MessageDialogs().showErrorMessage(
                    "Cloud application can be deleted only by administrator via Cloud Web Portal. Please contact your cloud administrator",
                    Messages.getString("appManager.ErrorDialog.title4"));
            }
        }
    }

    /**
     * Runs ApplicationDeployThread, which uninstalls the selected app, under an indeterminate
     * modal progress dialog. The thread and its DialogCloser start before setVisible, because
     * setVisible on a modal dialog blocks the caller until the dialog closes.
     */
    @Override
    public void resetDevice() {
        final ProgressDialog progressDialog =
            new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);

        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(Messages.getString("appManager.ProgressDialog.title4"));

        final Thread deployThread = new ApplicationDeployThread(this);
        deployThread.start();

        DialogCloser closer = new DialogCloser(progressDialog, deployThread);
        closer.start();

        progressDialog.setVisible(true);
    }

    /**
     * Same pattern as resetDevice, but runs ApplicationDataClearThread to clear the selected app's
     * data.
     */
    @Override
    public void connectDevice() {
        final ProgressDialog progressDialog =
            new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);

        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(Messages.getString("appManager.ProgressDialog.title3"));

        final Thread clearAppThread = new ApplicationDataClearThread(this);
        clearAppThread.start();
        new DialogCloser(progressDialog, clearAppThread).start();

        progressDialog.setVisible(true);
    }
    
    /**
     * Same pattern, but runs ApplicationCloseThread to close the selected app on the device.
     */
    @Override
    public void disconnectDevice() {
        final ProgressDialog progressDialog =
            new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);

        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(Messages.getString("appManager.ProgressDialog.title2"));

        final Thread closeAppThread = new ApplicationCloseThread(this);
        closeAppThread.start();

        new DialogCloser(progressDialog, closeAppThread).start();

        progressDialog.setVisible(true);
    }

    @Override
    public void installApp() {
        // Passes null as the app to LaunchAppsThread.
        this.launchApplication(null);
    }

    /**
     * Chooses the progress title first. A watch device gets the watch launch message. Otherwise,
     * in extended mode, a device that is not Android, or whose agent lacks APP_LAUNCH, also gets
     * that message. Every other case keeps the default title. Example: extended mode with an iOS
     * device gives the watch message. LaunchAppsThread gets the dialog as well as the app.
     */
    final void launchApplication(final NamedOption app) {
        final ProgressDialog progressDialog =
            new ProgressDialog(ApplicationController.getInstance().getFrame(), true, true);

        progressDialog.setIndeterminate(true);
        String message = Messages.getString("appManager.ProgressDialog.title1");
        if ((this.getDevice() != null)
            && this.getDevice().getDeviceInfo().getScriptPlayer().equals(ScriptPlayer.WATCH)) {
            message = Messages.getString("appManager.ProgressDialog.android.watch.launchApplication");
        } else if (ExperitestFlags.EXTENDED_MODE) {
            AgentFeatures agent = AgentFeatures.INSTANCE;

            if ((this.getDevice() != null)) {
                DeviceType deviceType = this.getDevice().getDeviceInfo().getDeviceType();
                if (!deviceType.equals(DeviceType.ANDROID)
                    || !agent.supports(
                    agent.getAgentVersion(), AgentFeature.APP_LAUNCH)) {
                    message = Messages.getString("appManager.ProgressDialog.android.watch.launchApplication");
                }
            }
        }
        progressDialog.setTitle(message);
        final Thread launchAppsThread = new LaunchAppsThread(this, progressDialog, app);
        launchAppsThread.start();

        new DialogCloser(progressDialog, launchAppsThread).start();

        progressDialog.setVisible(true);
    }

    /**
     * Builds a modal progress dialog titled with the install label and submits an InstallRunner to
     * TaskExecutor. Unlike the thread-based actions, this method never calls setVisible on the
     * dialog itself.
     */
    @Override
    public void uninstallApp() {
        final ProgressDialog progressDialog = createProgressDialog(
            Messages.getString("appManager.InstallApplicationLabel.text"), true);
        TaskExecutor.getInstance().submit("Install Application task", new InstallRunner(this, progressDialog));
    }

    @Override
    public void refreshDevices() {
        // Opens the app info view for the current selection by constructing an AppInfoController.
        // The instance is not kept.
        new AppInfoController(this.table.getSelectedApplication());
    }

    private ProgressDialog createProgressDialog(final String title, final boolean isModal) {
        final ProgressDialog progressDialog = new ProgressDialog(
            ApplicationController.getInstance().getFrame(), isModal, true);

        progressDialog.setIndeterminate(true);
        progressDialog.setTitle(title);

        return progressDialog;
    }

    /**
     * The dialog is non-modal, so the setVisible call inside the background task does not block
     * it. This is the only caller of importApplicationFile and always passes true, so every
     * successful import through here asks whether to install.
     */
    public void importAppFileInBackground(final File file, final String taskName, final String fileName) {
        final ProgressDialog progressDialog = createProgressDialog(
            Messages.getString("appManager.ProgressDialog.title5", fileName), false);

        TaskExecutor.getInstance().submit(
            taskName,
            () -> {
                importApplicationFile(file, true, progressDialog);
            });
    }

    /**
     * Imports the file, passing the dialog along, and then refreshes the table and selects the
     * imported app. On a yes answer it runs uninstallApp, which submits the install task. A null
     * result skips both the selection and the question. Any exception shows its message in an
     * error dialog and is logged. The finally block disposes the dialog in every case.
     */
    private void importApplicationFile(
        final File file,
        final boolean choosingApplicationFile,
        final ProgressDialog progressDialog) {
        try {
            progressDialog.setVisible(true);
            log.info("Start importing " + file.getName() + " application");
            final NamedOption importedApp = ApplicationRepository.getInstance()
                    .importApplication(file, progressDialog);

            this.notifyApplicationChanged();

            if (importedApp != null) {
                this.table.selectApplication(importedApp);
                if (choosingApplicationFile) {
                    if (MessageDialogs.showConfirmDialog(
                        Messages.getString("appManager.ConfirmDialog.message3"),
                        Messages.getString("appManager.InstallApplicationLabel.text"),
                        JOptionPane.YES_NO_OPTION)
                        == JOptionPane.YES_OPTION) {

                        // Disposed before uninstallApp creates its own modal progress dialog. The
                        // finally block disposes it again afterwards.
                        progressDialog.dispose();

                        this.uninstallApp();
                        this.notifyApplicationChanged();
                    }
                }
            }
        } catch (final Exception e) {
            if (progressDialog != null) {
                new MessageDialogs()
                    .showErrorMessage(
                        e.getMessage(),
                        Messages.getString("appManager.ErrorDialog.title5"));
            }
            log.error(e.getMessage(), e);
        } finally {
            progressDialog.dispose();
        }
    }

    private boolean hasSelectedApplication() {
        // False when no table is set or when nothing is selected.
        return (table != null) ? table.getSelectedRow() >= 0 : false;
    }
    
    public void disposeThenImportFromDisk(final ImportSourceDialog sourceDialog) {
        // Hides the source dialog without disposing it, then opens the disk chooser.
        sourceDialog.setVisible(false);
        this.showImportFromDiskChooser();
    }
    
    public void disposeThenImportFromDevice(final ImportSourceDialog sourceDialog) {
        // Hides the source dialog without disposing it, then opens the import-from-device dialog.
        sourceDialog.setVisible(false);
        this.showImportFromDeviceDialog();
    }

    /**
     * Opens a modal dialog for importing apps from the current device, which is passed as-is.
     */
    private void showImportFromDeviceDialog() {
        final Device device = this.getDevice();
        new ImportFromAndroidDialog(
            ApplicationController.getInstance().getFrame(), true, device).setVisible(true);
    }
    
    /**
     * Stores the device before notifying, so table callbacks that call getDevice see the new
     * value. A table list refresh is then posted to the event thread.
     */
    public void setDevice(final Device device) {
        this.device = device;
        this.notifyDeviceChanged(device);
        this.notifyApplicationChanged();
    }

    /**
     * Acts only in extended mode. Clearing the device refreshes the device state, and setting one
     * refreshes the application states. Outside extended mode, only the list refresh in setDevice
     * happens.
     */
    private void notifyDeviceChanged(final Device device) {
        if (ExperitestFlags.EXTENDED_MODE) {
            if (device == null) {
                table.refreshDeviceState();
            } else {
                table.refreshApplicationState();
            }
        }
    }

    /**
     * Always a one-element list, which holds null when no device is set.
     */
    final List<Device> getDevices() {
        final List<Device> devices =
            new ArrayList<>();

        devices.add(this.getDevice());
        return devices;
    }
    
    public AppDialog getView() {
        return this.view.getDialog();
    }
    
    /**
     * The chooser remembers its path under the import key and starts from the user home directory.
     * Files and directories are both selectable, and the all-files filter stays available next to
     * the application filter. On approval, the chosen file is imported in the background, with its
     * name shown in the progress title.
     */
    private void showImportFromDiskChooser() {
        final JFileChooser fileChooser = FileChooserUtils.createFileChooser(
            "import.app.from.disk.path", System.getProperty("user.home"), false);
        FileChooserUtils.refreshChooser(fileChooser);
        fileChooser.setDialogTitle(Messages.getString("appManager.FileDialog.title"));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        fileChooser.setAcceptAllFileFilterUsed(true);
        fileChooser.setFileFilter(new ApplicationFileFilter(this));
        FileChooserUtils.refreshChooser(fileChooser);
        if (fileChooser.showDialog(
            ApplicationController.getInstance().getFrame(),
            Messages.getString("importFromAndroid.ImportButton.text"))
            == JFileChooser.APPROVE_OPTION) {

            final File file = fileChooser.getSelectedFile();
            this.importAppFileInBackground(file, "Import from disk", file.getName());
        }
    }

    @Override
    public void applicationSelected(final NamedOption app) {
        updateButtons(app);
    }
}
