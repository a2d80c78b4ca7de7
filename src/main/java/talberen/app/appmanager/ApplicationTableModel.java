/*
 * Implements the table contract on top of the application repository singleton. Rows are
 * repository indexes, the selected row comes from the ApplicationTableController, and device
 * checks go through the DeviceActions view. The row actions copy names to the clipboard, open app
 * info, extract language files or reinstrument, and each turns a failure into an error dialog.
 * loadApplications caches, for each key, the versions in that key's application list, which
 * selectAppOption uses to validate a choice. setController and setView must both be called first,
 * because most methods use them directly.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.DeviceUtils;
import com.experitest.device.ios.profile.ProfileManager;
import com.experitest.talberen.apps.ApplicationRepository;
import com.experitest.talberen.apps.ApplicationSelectionListener;
import com.experitest.talberen.apps.ApplicationUtils;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.utils.Messages;

import talberen.FileChooserUtils;
import talberen.MessageDialogs;
import talberen.app.info.AppInfoController;
import talberen.app.controller.ApplicationController;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ApplicationTableModel implements ApplicationTableContract {

    private final Logger log = Logger.getLogger(ApplicationTableModel.class);
    private ApplicationTableController controller;

    private Map<String, String> actionTexts;
    private DeviceActions view;
    /**
     * Maps each key given to loadApplications to the versions of its applications, in list order.
     * selectAppOption looks it up by application name, so an option is accepted only when that
     * name matches a loaded key.
     */
    private Map<String, List<String>> groupedApplications = null;
    /**
     * Copy-on-write set, so duplicate listeners are ignored. Firing iterates over a snapshot, so a
     * listener added during dispatch causes no error.
     */
    private Set<ApplicationSelectionListener> selectionListeners;

    public ApplicationTableModel() {
        actionTexts = createActionTexts();

        groupedApplications = new HashMap<>();

        selectionListeners = new CopyOnWriteArraySet<>();
    }

    public void setView(final DeviceActions view) {
        this.view = view;
    }

    public void setController(final ApplicationTableController controller) {
        this.controller = controller;
    }

    private Map<String, String> createActionTexts() {
        Map<String, String> actionTexts = new HashMap<>();

        actionTexts.put("copyName", Messages.getString("copy.Action.text"));
        actionTexts.put("reInstrumentedAction", Messages.getString("reinstrument.Application.Action.text"));
        actionTexts.put("extractLanguageAction", Messages.getString("importLanguageFiles.Action.text"));
        actionTexts.put("copyNameAction", Messages.getString("copyName.Action.text"));
        actionTexts.put("copyNameWithVersionAction", Messages.getString("copyName.version.Action.text"));
        actionTexts.put("showAppInfoAction", Messages.getString("show.app.info.Action.text"));

        return actionTexts;
    }

    @Override
    public String[] getColumnNames() {
        return Messages.getStringArray("applicationsColumnNames[]");
    }

    @Override
    public Map<String, String> getActionTexts() {
        return this.actionTexts;
    }

    @Override
    public Map<String, List<String>> getGroupedApplications() {
        return groupedApplications;
    }

    @Override
    public Comparator<NamedOption> getDefaultComparator() {
        return ApplicationUtils.DEFAULT_COMPARATOR;
    }

    @Override
    public Comparator<NamedOption> getAlternateComparator() {
        // Returns a new comparator on each call, which orders apps with
        // LanguageFiles.compareAppNames.
        return (app1, app2) -> {
            return LanguageFiles.compareAppNames(app1, app2);
        };
    }

    @Override
    public Comparator<Object> getObjectComparator() {
        return (o1, o2) -> {
            return LanguageFiles.compareVersions(o1, o2);
        };
    }

    @Override
    public int getSelectedRow() {
        // The selection is held by the controller; this model stores none.
        return this.controller.getSelectedModelRow();
    }

    /**
     * Copies the app's toString, followed by a colon and the version when asked. A label X with
     * version 2.1 gives X:2.1, and a null version gives X:null. Any failure, including an empty
     * row, shows a generic error dialog.
     */
    @Override
    public void copyApplicationName(final int row, final boolean includeVersion) {
        try {
            NamedOption app = this.getApplication(row);
            String result = app.toString();
            if (includeVersion) {
                result += ":" + app.getVersion();
            }
            StringSelection selection = new StringSelection(result);
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
        } catch (Exception e) {
            new MessageDialogs().showErrorMessage(
                "Failed to copy the name of the currently selected application", "Error");
        }
    }

    @Override
    public void showContextMenu(final int row) {
        // Opens the app info view for the row only when an app exists there.
        NamedOption app = this.getApplication(row);
        if (app != null) {
            new AppInfoController(app);
        }
    }

    /**
     * Asks for a target directory, starting at the language files path and remembered under its
     * own key. It then starts the import asynchronously, using the app's toString as the id
     * together with its device type. Cancelling does nothing. Any exception, including one from a
     * null app at the row, shows a generic error.
     */
    @Override
    public void extractLanguageFiles(final int row) {
        final NamedOption app = this.getApplication(row);
        try {
            final DeviceType deviceType = app.getDeviceType();
            final String applicationId = app.toString();

            final JFileChooser chooser = FileChooserUtils.createFileChooser(
                "import.language.files.path", LanguageFiles.getAbsolutePath(), false);
            chooser.setDialogTitle(Messages.getString("language.File.Dialog.title"));
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            FileChooserUtils.refreshChooser(chooser);
            if (this.confirmChooser(chooser)) {
                final File path = chooser.getSelectedFile();
                LanguageFiles.importLanguageFilesAsync(path, applicationId, deviceType);
            }
        } catch (Exception e) {
            new MessageDialogs().showErrorMessage(
                "Failed to extract language of the currently selected application", "Error");
        }
    }

    /**
     * iOS apps are reinstrumented through the profile manager. Other apps are re-imported in the
     * background from their stored file, and a localized failure is shown when that file is
     * missing. A null app or any other exception ends in the generic error dialog.
     */
    @Override
    public void reinstrumentApplication(final int row) {
        NamedOption app = this.getApplication(row);
        try {
            if (ApplicationUtils.isIosApplication(app)) {
                ProfileManager.getInstance().reinstrument(app, true);
            } else {
                File file = app.getFile();
                if (file != null && file.exists()) {
                    ApplicationController.getInstance().importAppFileInBackground(file, "Re-instrumentor", app.getName());
                } else {
                    new MessageDialogs().showErrorMessage(
                        Messages.getString("reinstrument.Failed.message"),
                        Messages.getString("reinstrument.Failed.title"));
                }
            }
        } catch (Exception e) {
            new MessageDialogs().showErrorMessage(
                "Failed to reInstrumented the currently selected application", "Error");
        }
    }

    /**
     * Forwards the choice to the repository only when the option is a version cached for the row's
     * application name. Unknown names or versions are ignored silently. Example: if
     * loadApplications stored key A with versions 1.0 and 2.0, picking 2.0 on a row named A
     * selects it, while 3.0 is dropped.
     */
    @Override
    public void selectAppOption(final int row, final String option) {
        List<String> supportedOptions =
            this.groupedApplications.get(this.getApplicationName(row));
        if ((supportedOptions != null) && supportedOptions.contains(option)) {
            ApplicationRepository.getInstance().selectOption(row, option);
        }
    }

    @Override
    public void refreshDeviceState() {
        this.controller.refreshDeviceState();
    }

    @Override
    public void refreshApplicationState() {
        this.controller.refreshApplicationStates();
    }

    /**
     * Reads the selection once and passes the same app to every listener. An exception from one
     * listener stops the remaining ones and is only logged.
     */
    @Override
    public void fireApplicationSelected() {
        final NamedOption app = this.getSelectedApplication();
        try {
            this.selectionListeners.forEach(listener -> listener.applicationSelected(app));
        } catch (Exception e) {
            this.log.error("Failure when firing applicationSelected",e);
        }
    }

    /**
     * Each entry replaces any earlier list under the same key, but keys missing from this call
     * keep their old lists. The controller is told only after every entry is cached.
     */
    public void loadApplications(final Map<String,List<NamedOption>> devices) {
        devices.forEach(this::cacheApplicationList);
        this.controller.onApplicationsLoaded();
    }

    /**
     * Stores only the versions, in list order, so repeated versions repeat and null versions stay
     * null.
     */
    private void cacheApplicationList(final String deviceId, List<NamedOption> apps) {
        List<String> appList =
            apps.stream().map(NamedOption::getVersion)
                .collect(Collectors.toList());
        groupedApplications.put(deviceId, appList);
    }

    /**
     * Runs on the Swing event thread and looks the row up at that time. An app no longer in the
     * repository gives -1 and leaves the selection unchanged.
     */
    @Override
    public void selectApplication(final NamedOption app) {
        SwingUtilities.invokeLater(() -> {
            final int row = ApplicationRepository.getInstance().indexOf(app);
            if (row != -1) {
                this.controller.selectRow(row);
            }
        });
    }

    @Override
    public void addSelectionListener(final ApplicationSelectionListener listener) {
        this.selectionListeners.add(listener);
    }

    /**
     * The object must be a NamedOption, or the cast throws ClassCastException. With no device
     * every app is selectable. Otherwise three things must all hold: the device and app types are
     * compatible, the app is not remote-only on a non-remote device, and the device supports the
     * app's type. Example: a remote-only app on a local device is rejected even when the types
     * match.
     */
    @Override
    public boolean isSelectable(final Object o) {
        final NamedOption app = (NamedOption)o;
        final Device device = this.view.getDevice();
        if (device == null) {
            return true;
        }
        boolean deviceSupportsApp = device.supports(app.getDeviceType());
        final DeviceType deviceType = device.getDeviceType();
        final DeviceType appDeviceType = app.getDeviceType();
        final boolean applicationTypeDifferentThanDeviceType = app.isRemoteOnly() && !device.getDeviceInfo().isRemote();
        return (DeviceUtils.isCompatible(deviceType, appDeviceType)
                && !applicationTypeDifferentThanDeviceType
                && deviceSupportsApp);
    }

    /**
     * Remote-only apps never qualify. iOS apps need a file named after the package plus .1.ipa in
     * the applications directory, for example com.example.app.1.ipa. Other apps qualify here,
     * although reinstrumentApplication still checks their file.
     */
    @Override
    public boolean canReinstrument(final int row) {
        NamedOption app = this.getApplication(row);
        if (app.isRemoteOnly()){
            return false;
        }
        if (ApplicationUtils.isIosApplication(app) && !new File(DeviceUtils.getApplicationsDirectory(),app.getPackageName() + ".1.ipa").exists()) {
            return false;
        }
        return true;
    }

    @Override
    public Object getCellValue(final int row, final int col) {
        return getColumnValue(col, this.getApplication(row));
    }

    @Override
    public String getApplicationName(final int row) {
        // Null when the row has no app.
        final NamedOption app = this.getApplication(row);
        return (app != null) ? app.getName() : null;
    }

    /**
     * Columns 0 and 1 both return the app itself. Column 2 returns the version, or Unknown when it
     * is null. Any other index throws.
     */
    private Object getColumnValue(final int col, final NamedOption app) {
        switch(col) {
            case 0:
            case 1:
                return app;
            case 2:
                return app.getVersion() != null ? app.getVersion() : "Unknown";
            default:
                throw new RuntimeException("Unknown column: " + col);
        }
    }

    @Override
    public String getApplicationType(final int row) {
        NamedOption app = this.getApplication(row);
        return ApplicationUtils.getApplicationType(app);
    }

    @Override
    public String getApplicationLabel(final int row) {
        // Gives an empty string instead of null when the row has no app.
        final NamedOption app = this.getApplication(row);
        return app != null ? app.toString() : "";
    }

    @Override
    public void notifyApplicationChanged() {
        // Only asks the controller to refresh. ApplicationManagerPresenter posts this call onto
        // the event thread.
        this.controller.refreshApplicationList();
    }

    @Override
    public void updateActionStates() {
        // Calls the view's startDevice, which in ApplicationManagerPresenter recomputes the button
        // states.
        this.view.startDevice();
    }

    @Override
    public int getRowCount() {
        return ApplicationRepository.getInstance().getApplicationCount();
    }

    @Override
    public NamedOption getSelectedApplication() {
        return this.getApplication(this.controller.getSelectedModelRow());
    }

    public NamedOption getApplication(final int row) {
        return ApplicationRepository.getInstance().getApplication(row);
    }

    /**
     * True only when the user approves. Cancelling, closing the dialog or an error all give false.
     */
    private boolean confirmChooser(final JFileChooser chooser) {
        final int response = chooser.showDialog(
            ApplicationController.getInstance().getFrame(),
            Messages.getString("ok.Action.text"));
        return response == JFileChooser.APPROVE_OPTION;
    }

}
