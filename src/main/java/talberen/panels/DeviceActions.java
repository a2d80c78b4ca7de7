/*
 * Static entry points for the device panel's commands. Some build ActionListener objects that
 * delegate to the listener classes of this package. Others read the current device from
 * DeviceViewPanel and submit SimulateCapture, OpenUrl or PlayAudio actions to the shared
 * ActionQueue, or apply network profiles through NetworkProfileManager. The rest handle files:
 * choosing a save path or an input file, saving the device log with a progress dialog, and
 * revealing a file in the OS file manager. describeFileFilter and acceptFile give each FileType a
 * filter description and an acceptance test.
 */
package talberen.panels;

import com.experitest.audio.AudioFiles;
import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.ImageFileUtils;
import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.actions.FileType;
import com.experitest.image.deviceactions.actions.OpenUrlAction;
import com.experitest.image.deviceactions.actions.PlayAudioAction;
import com.experitest.image.deviceactions.actions.SimulateCaptureAction;
import com.experitest.image.network.NetworkProfileManager;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;

import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.SetLocationDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.devicepanel.DeviceViewPanel;
import talberen.app.manualtabs.appmanager.InstallHelper;
import talberen.app.mainwindow.MainFrame;
import talberen.app.NotesDialog;
import talberen.manual.buttons.infrastructure.ListItemButton;

import java.awt.Desktop;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class DeviceActions {

    private static Logger log = Logger.getLogger(DeviceActions.class); //$NON-NLS-1$

    /**
     * Prepares a listener for the network action.
     *
     * @param device the device.
     * @return the network listener.
     */
    @Deprecated
    public static ActionListener createNetworkProfileListener(final com.experitest.device.Device device) {
        // The listener asks for a profile and applies it on a NetworkProfileWorker, keeping the
        // clicked button disabled meanwhile.
        return new NetworkProfileListener(device);
    }

    /**
     * Called from NetworkProfileWorker off the event thread; any failure becomes a message on the
     * device owner's component instead of escaping. Always returns null so it can serve as the
     * worker's result.
     */
    static Void applyProfileInBackground(final com.experitest.device.Device device, final String profileName, final JButton btn) {
        try {
            applyProfile(device, profileName);
        } catch (Exception ex) {
            // A null or blank name means a cancel request, so the title matches that, for example
            // "Cancel Profile" for "  ".
            final String title = (profileName == null || profileName.trim().isEmpty()) ? "Cancel Profile" : "Apply Profile";
            MessageDialogs.showMessageOnComponent(ex.getMessage(), title, device.getOwner().getComponent());
        }
        return null;
    }

    /**
     * Applies the named profile, or cancels the current one when the name is null or blank, then
     * confirms with a dialog. Any exception, including one from the dialogs, is logged and
     * rethrown as IllegalAccessException with the same message; SneakyThrows lets it pass without
     * a throws clause.
     */
    @SneakyThrows
    private static void applyProfile(final com.experitest.device.Device device, final String profileName) {

        try {
            NetworkProfileManager.getInstance().applyProfile(device, profileName);
            if (profileName != null && !profileName.trim().isEmpty()) {
                MessageDialogs.showInfoMessage(String.format("The profile '%s' was applied successfully", profileName), "Profile Apply");
            } else {
                MessageDialogs.showMessageOnComponent("Profile was canceled successfully", "Cancel Profile", device.getOwner().getComponent());
            }
        } catch (final Exception ex) {
            log.error(ex.getMessage());
            throw new IllegalAccessException(ex.getMessage());
        }
    }

    /**
     * Builds one list button per usable profile name, with the name trimmed; for example "No
     * Profile", "3G" and " LTE " give buttons "3G" and "LTE".
     */
    public static List<ListItemButton> getProfileNames() {
        final List<ListItemButton> button = new ArrayList<>();
        final String[] profileNames = NetworkProfileManager.getInstance().getProfileNames(true);
        for (final String profileName : profileNames) {
            if (!profileName.isEmpty() && isRealProfile(profileName)) {
                button.add(new ListItemButton(profileName.trim()));
            }
        }
        return button;
    }

    /**
     * The placeholder entry is compared exactly, so it is filtered only when spelled as shown.
     */
    private static boolean isRealProfile(String p) {
        return !p.equals("No Profile");
    }

    public static ActionListener createNetworkListener(final com.experitest.device.Device device) {
        // Factory used for the network button; it hands back a RebootDeviceListener for the given
        // device.
        return new RebootDeviceListener(device);
    }

    public static ActionListener createStopListener(final com.experitest.device.Device device) {
        return new RecentAppsListener(device);
    }

    public static ActionListener createRefreshListener(final com.experitest.device.Device device) {
        return new ShakeDeviceListener(device);
    }

    /**
     * A String selects a profile and null cancels the current one; any other type only shows an
     * error. Failures of the apply come back as IllegalAccessException.
     */
    public static void applyNvProfile(Object selection) throws IllegalAccessException {
        if (selection != null && !(selection instanceof String)) {
            new MessageDialogs().showErrorMessage("No NV profile was selected.", "Failed to set NV profile");
            log.warn("Failed to launch url, no url was selected.");
            return;
        }

        // A null selection cancels the current profile.
        final com.experitest.device.Device device = DeviceViewPanel.getInstance().getCurrentModel().getDevice();
        applyProfile(device, (String) selection);
    }

    public static void simulateCapture(Object selection) {
        // Only a String selection is submitted, since it is used as the capture file; anything
        // else shows a localized error and logs a warning.
        if (selection != null && selection instanceof String) {
            final com.experitest.device.Device device = DeviceViewPanel.getInstance()
                    .getCurrentModel().getDevice();

            final SimulateCaptureAction action
                    = new SimulateCaptureAction(device,
                            selection.toString());

            // Submitting queues the action and returns at once; its result is not awaited here.
            ActionQueue.instance.submit(action);
        } else {
            new MessageDialogs().showErrorMessage(Messages.getString("simulateCapture.errorDialog.noImageSelected"), //$NON-NLS-1$
                    Messages.getString("simulateCapture.errorDialog.title")); //$NON-NLS-1$
            log.warn("Failed to simulate capture, no image was selected.");
        }
    }

    public static void openUrl(Object selection) {
        // Only a String selection is passed on as the URL; anything else shows an error and logs a
        // warning.
        if (selection != null && selection instanceof String) {
            final com.experitest.device.Device device = DeviceViewPanel.getInstance()
                    .getCurrentModel().getDevice();

            final OpenUrlAction action
                    = new OpenUrlAction(device,
                            (String) selection);

            ActionQueue.instance.submit(action);
        } else {
            new MessageDialogs().showErrorMessage("Failed to launch url, no url was selected.", "");
            log.warn("Failed to launch url, no url was selected.");
        }
    }

    public static void playAudio(Object selection) {
        if (selection != null && selection instanceof String) {
            // Unlike capture and URL, the audio target is the panel's selected device rather than
            // the current model's device.
            final com.experitest.device.Device device = DeviceViewPanel.getInstance().getSelectedDevice();

            final PlayAudioAction action = new PlayAudioAction(device, (String) selection);

            ActionQueue.instance.submit(action);
        } else {
            new MessageDialogs().showErrorMessage("Failed to play audio file.", "");
            log.warn("Failed to play audio file.");
        }

    }

    public static void showDeviceInfo() {
        final com.experitest.device.Device device = DeviceViewPanel.getInstance().getSelectedDevice();
        showInfoDialog(device);
    }

    /**
     * Opens the device dialog modally on the main frame, with null as its third argument.
     */
    public static void showInfoDialog(com.experitest.device.Device device) {
        new SetLocationDialog(ApplicationController.getInstance().getFrame(), device, null).setVisible(true);
    }

    public static void saveDeviceLog() {
        final com.experitest.device.Device device = DeviceViewPanel.getInstance().getSelectedDevice();
        saveLogFile(device);
    }

    /**
     * Asks for a target path first; a cancelled chooser returns before any dialog or worker
     * exists.
     */
    static void saveLogFile(final com.experitest.device.Device device) {
        final String path = chooseLogSavePath(device);
        if (path == null) {
            return;
        }

        // The progress dialog is created and queued for display before the SaveFileWorker starts
        // with it.
        final ProgressDialog dialog = createLogDialogDefault();
        new SaveFileWorker(device, path, dialog).execute();
    }

    public static ActionListener createSaveLogListener(final com.experitest.device.Device device) {
        return new DebugActionListener(device);
    }

    public static void installApp(final com.experitest.device.Device device,
            final boolean fromDisk,
            final boolean debugMode) {

        // Runs on a SwingWorker so the chooser and the install setup do not block the caller.
        new AppInstallWorker(debugMode, fromDisk, device).execute();
    }

    public static ActionListener createLogViewListener(final com.experitest.device.Device device) {
        // The returned listener starts a RefreshWorker, which closes and reloads the device off
        // the event thread.
        return new RefreshListener(device);
    }

    @Deprecated
    public static ActionListener createLogListener(final com.experitest.device.Device device) {
        return new LogActionListener(device);
    }

    public static ActionListener createLogViewListenerForDevice(final Device device) {
        return new LogViewListener(device);
    }

    /**
     * Formats the exception's message into the localized log-error text.
     */
    public static void showLogError(Exception ex) {
        final String title = Messages.getString("genericScreenFrame.DeviceLogDialog.title"); //$NON-NLS-1$
        final String errorMessage = Messages.getString(
                "genericScreenFrame.DeviceLogDialog.message", //$NON-NLS-1$
                new Object[]{ex.getMessage()});
        new MessageDialogs()
                .showErrorMessage(errorMessage, title);
    }

    public static void revealInFileManager(String filePath) {
        try {
            File file = new File(filePath);
            // On Windows, XP opens the parent folder in Explorer, while later versions use /select
            // to open the folder with the file highlighted.
            if (OsUtils.isWindows()) {
                if (System.getProperty("os.name").toLowerCase().contains("windows xp"))
                {
                    new ProcessBuilder("explorer.exe", ""+file.getParentFile().getAbsolutePath()).start();

                }
                else
                {
                    new ProcessBuilder("explorer.exe", "/select," + file.getAbsolutePath()).start();
                }

            } else {
                // On other systems the macOS open command with -R reveals the file; where that
                // program is missing, start throws IOException and the fallback below runs.
                new ProcessBuilder("/usr/bin/open", "-R", file.getAbsolutePath()).start();
            }
        } catch (IOException e) {
            // Fallback: opens the path itself if it is a directory, or else its parent folder,
            // with the desktop's default handler.
            File dir = new File(filePath);
            if (!dir.isDirectory()) {
                dir = dir.getParentFile();
            }
            try {
                // A second failure is swallowed, so a reveal that cannot be done ends silently.
                FileChooserUtils.prepareDesktop();
                Desktop.getDesktop().open(dir);
            } catch (IOException e1) {
            }
        }
    }

    @SneakyThrows
    public static void writeTextFile(final String path, final String log) throws IOException {
        // Replaces any existing file with the text, written in the platform's default encoding.
        FileUtils.write(new File(path), log);
    }

    public static String readDeviceLog(final com.experitest.device.Device device) {
        return device.getLog();
    }

    public static ProgressDialog createLogDialog(final String title) {
        final ProgressDialog dialog = createLogDialogDefault();
        dialog.setTitle(title);
        return dialog;
    }

    /**
     * Creates a non-modal, indeterminate progress dialog on the main frame and returns it before
     * it appears, because showing it is queued on the event thread through ShowFrameRunnable.
     */
    public static ProgressDialog createLogDialogDefault() {
        final ProgressDialog dialog = new ProgressDialog(
                ApplicationController.getInstance().getFrame(), false, false);
        dialog.setTitle("Loading And Saving The Log");
        dialog.setIndeterminate(true);

        SwingUtilities.invokeLater(new ShowFrameRunnable(dialog));
        return dialog;
    }

    public static String chooseLogSavePath(final com.experitest.device.Device device) {
        String path = null;

        // The chooser remembers its folder under the "device.log.path" key; the device's default
        // log file name is preselected inside that folder when one is set.
        JFileChooser fileChooser = FileChooserUtils.createFileChooser("device.log.path", null, false);
        FileChooserUtils.refreshChooser(fileChooser);
        if (null != fileChooser.getCurrentDirectory()) {
            fileChooser.setSelectedFile(new File(fileChooser
                    .getCurrentDirectory(), device.getDefaultLogFileName()));
        }

        FileChooserUtils.refreshChooser(fileChooser);

        int result = fileChooser
                .showSaveDialog(ApplicationController.getInstance().getFrame());

        // Null is returned when the user cancels or closes the dialog, and callers treat that as
        // "do nothing".
        if (result == JFileChooser.APPROVE_OPTION) {
            path = fileChooser.getSelectedFile().toString();
        }
        return path;
    }

    /**
     * Opens a file chooser with the dialog title looked up by messageKey and the folder remembered
     * under propertyKey, with the user's home as fallback. Returns the chosen file, or null if the
     * dialog was not approved. AppInstallWorker calls it through invokeAndWait so it runs on the
     * event thread.
     */
    static File chooseFile(
            final String messageKey,
            final String propertyKey,
            final FileType type,
            final DeviceType deviceType) {

        // Only image choosers get a preview panel.
        final boolean showPreview =
                FileType.IMAGE.equals(type);

        final JFileChooser fileChooser = FileChooserUtils
                .createFileChooser(propertyKey, System.getProperty("user.home"), showPreview);

        FileChooserUtils.refreshChooser(fileChooser);

        FileChooserUtils.refreshChooser(fileChooser);
        fileChooser.setDialogTitle(Messages.getString(messageKey));
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The "All files" filter stays in the list, so the user can switch away from the type
        // filter set below.
        fileChooser.setAcceptAllFileFilterUsed(true);

        // The device type narrows the application filter; the capture and audio callers pass null
        // for it.
        applyFileFilter(fileChooser, type, deviceType);

        FileChooserUtils.refreshChooser(fileChooser);
        int result = fileChooser
                .showDialog(ApplicationController.getInstance().getFrame(), "Select");
        if (result == JFileChooser.APPROVE_OPTION) {
            return fileChooser.getSelectedFile();
        }
        return null;
    }

    /**
     * Asks for a URL and an optional name and returns the resulting list item. Returns null after
     * an error when the URL is empty, an empty list when the dialog is cancelled, and otherwise a
     * list with one item.
     */
    public static List<ListItemButton> promptAddUrl() {
        final JTextField textField = new JTextField();
        final JTextField name = new JTextField();
        // urlName is read from the field labelled "URL:" and value from the field labelled
        // "Name:".
        final Object[] message = {"URL:", name, "Name:", textField};
        final List<ListItemButton> menu = new ArrayList<>();

        final int option = MessageDialogs.showConfirmDialog(message, "Add URL", JOptionPane.OK_CANCEL_OPTION);

        if ((option == JOptionPane.OK_OPTION)) {
            String value = textField.getText();
            String urlName = name.getText();
            if (urlName.isEmpty()) {
                new MessageDialogs().showErrorMessage("Please enter URL", "Input error");
                return null;
            }
            // An empty name falls back to the URL, so entering only "example.org" gives an item
            // named "example.org".
            if (value.isEmpty()) {
                value = urlName;
            }
            final ListItemButton button = new ListItemButton(value, urlName, urlName);
            menu.add(button);
        }
        return menu;
    }

    public static void showAbout() {
        final MainFrame frame = ApplicationController.getInstance().getFrame();
        final JDialog dialog = new NotesDialog(frame);
        dialog.setLocationRelativeTo(frame);
        dialog.setVisible(true);
    }

    public static List<ListItemButton> chooseCaptureFile() {
        return chooseFileItems(
                "Choose a picture to capture .. ",
                FileType.IMAGE,
                "simulate.capture.file.path");
    }

    public static List<ListItemButton> chooseAudioFile() {
        return chooseFileItems(
                "Choose a audio file to play .. ",
                FileType.AUDIO,
                "play.audio.file.path");
    }

    /**
     * Wraps the chosen file as one list button, labelled with the file name and holding the
     * absolute path; a cancelled chooser gives an empty list.
     */
    private static List<ListItemButton> chooseFileItems(
            final String messageKey,
            final FileType type,
            final String propertyKey) {

        final List<ListItemButton> children = new ArrayList<>();
        final File file = chooseFile(
                messageKey,
                propertyKey,
                type,
                null
        );

        if (null != file) {

            final String label = file.getName();
            final String value = file.getAbsolutePath();
            final ListItemButton child = new ListItemButton(label, value);
            children.add(child);
        }

        return children;
    }

    private static void applyFileFilter(
            final JFileChooser fileChooser,
            final FileType type,
            final DeviceType deviceType) {
        fileChooser.setFileFilter(new DeviceFileFilter(type, deviceType));
    }

    /**
     * Gives the filter description for a file type; the application text depends on the device
     * type.
     */
    static String describeFileFilter(
            final FileType type,
            final DeviceType deviceType) {

        String result = null;

        switch (type) {
            case IMAGE: {
                result = "Images (*.png)/ (*.bmp)/ (*.jpg)/ (*.jpeg)";
                break;
            }
            case AUDIO: {
                result
                        = AudioFiles.getFilterDescription();
                break;
            }
            case APPLICATION: {
                result = InstallHelper.getFileExtension(deviceType);
                break;
            }
            // Any other type only gets a placeholder description and a logged warning.
            default: {
                log.warn("Type not supported");
                result = "Type not supported";
            }
        }

        return result;
    }

    /**
     * Tells whether a file name fits the type; the application check depends on the device type.
     */
    static boolean acceptFile(
            final FileType type,
            final String fileName,
            final DeviceType deviceType) {

        boolean result = true;

        switch (type) {
            case IMAGE: {
                result = ImageFileUtils.isImageFile(fileName);
                break;
            }
            case AUDIO: {
                result = AudioFiles.isAudioFile(fileName);
                break;
            }
            case APPLICATION: {
                result = InstallHelper.matchesFileType(deviceType, fileName);
                break;
            }
            // result keeps its initial true, so any other type accepts every file.
            default: {
                //All files
            }
        }

        return result;
    }

}
