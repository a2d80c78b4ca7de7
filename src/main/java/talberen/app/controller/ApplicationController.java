/*
 * Holds the process-wide application controller, which creates the main window, owns the menu and
 * popup caches, and passes import, view and selection work on to an injected presenter. A static
 * map remembers the application last picked while exactly one device was selected. When that
 * device is selected again, the stored name and id are looked up in the application repository and
 * handed to the table controller; otherwise the agent can be told that nothing is selected. The
 * toolbar presenter must be injected before devices are selected, imports run or the view is
 * requested, because those calls use it without a null check.
 */
package talberen.app.controller;

import com.experitest.settings.FeatureFlags;
import com.experitest.device.Device;
import com.experitest.image.agent.client.AgentConnection;
import com.experitest.talberen.apps.NamedOption;
import com.experitest.talberen.apps.ApplicationRepository;
import talberen.app.appmanager.ApplicationTableContract;

import talberen.AppDialog;
import talberen.app.appmanager.DeviceActions;
import talberen.app.appmanager.ApplicationManagerPresenter;
import talberen.app.appmanager.DeviceSelectionDialog;
import talberen.app.controller.menus.MenuCache;
import talberen.app.controller.menus.PopupMenuCache;
import talberen.app.importdialog.ImportSourceDialog;
import talberen.app.mainwindow.MainFrame;
import talberen.app.ui.studio.StudioFrame;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.lnf.LookAndFeelSetup;
import talberen.panels.DevicesTable;

import java.io.File;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.tuple.Pair;

public final class ApplicationController {

    // Parts of the screen handled by the controller
    private MenuCache menuManager = null;
    private PopupMenuCache popupManager = null;

    private LookAndFeelSetup lookAndFeelManager = null;

    private ApplicationManagerPresenter applicationToolBarController;

    private String fixTitle = null;

    private MainFrame frame;

    private DeviceSelectionDialog uftApplicationDialog = null;

    /**
     * Volatile so that a thread passing the unlocked check in getInstance sees a fully constructed
     * controller and never a half-built one.
     */
    private static volatile ApplicationController controller = null;

    /**
     * Static, so all instances share it. The key is the device's hash code, and the value pairs
     * the application's toString text with its id, which is what deviceSelected later uses to look
     * the application up.
     */
    private static final Map<Integer, Pair<String, Long>> defaultSelectedAppPerDevice = new ConcurrentHashMap<Integer, Pair<String, Long>>();

    private ApplicationTableContract applicationTableController;

    public ApplicationController() {

        start();

    }

    public MainFrame getFrame() {
        return frame;
    }

    /**
     * Synchronized so two callers cannot each build a frame. The flag chooses the studio frame or
     * the classic one, and once a frame exists it is kept.
     */
    public synchronized void loadApplicationFrame() {
        if (frame == null) {
            if (FeatureFlags.useStudioFrame) {
                frame = new StudioFrame();
            } else {
                frame = new MainFrame();
            }
        }
    }

    /**
     * The menu cache is built first, so if its constructor throws, the popup cache is never
     * created and both fields stay null.
     */
    private synchronized void start() {

        try {
            menuManager = new MenuCache();

            popupManager = new PopupMenuCache();
        } catch (Exception e) {

        }

    }

    /**
     * Needs setLookAndFeelManager to have been called first, because the look-and-feel field
     * starts as null.
     */
    public void close() {

        lookAndFeelManager.close();
        menuManager.close();

    }

    /**
     * Gets the application controller as a singleton.
     */
    public static ApplicationController getInstance() {
        // Double-checked locking: the outer check avoids taking the lock once the controller
        // exists, and the inner check stops two threads that both saw null from building two
        // controllers.
        if (controller == null) {
            synchronized (ApplicationController.class) {
                if (controller == null) {
                    controller = new ApplicationController();
                }
            }
        }

        return controller;
    }

    public void injectApplicationToolBarController(ApplicationManagerPresenter appToolBarController) {
        this.applicationToolBarController = appToolBarController;
    }

    public void deviceSelected(Device device) {
        // The device is passed on even when it is null; a null device stops after this call.
        applicationToolBarController.setDevice(device);

        if (device != null) {

            // Example: if applicationSelected stored ("Calc", 42) while this device was the only
            // one selected, this finds that pair under the device's hash code, and findApplication
            // resolves it by name and id.
            Pair<String, Long> appIdentifier = defaultSelectedAppPerDevice.get(device.hashCode());
            NamedOption app = null;
            if (appIdentifier != null) {
                app = ApplicationRepository.getInstance().findApplication(appIdentifier.getLeft(), appIdentifier.getRight());
            }

            if (app != null) {
                // A match is shown only if a table controller has been registered; with no table
                // registered the match is dropped.
                if (applicationTableController != null) {
                    applicationTableController.selectApplication(app);
                }
            } else {
                // Reached both when the device has no stored pair and when the repository no
                // longer finds the stored application.
                System.out.println("no default app for device " + device);

                if (FeatureFlags.notifyAgentOfAppSelection) {
                    AgentConnection.INSTANCE.applicationSelected(null);
                }

            }
        }
    }

    public void setApplicationTableController(ApplicationTableContract controller) {
        this.applicationTableController = controller;
    }

    /**
     * Unlike the other forwarding methods, this one checks for a null presenter, so it is harmless
     * before injection.
     */
    public void notifyApplicationChanged() {
        if (applicationToolBarController != null) {
            applicationToolBarController.notifyApplicationChanged();
        }
    }

    public void disposeThenImportFromDisk(ImportSourceDialog importSourceDialog) {
        applicationToolBarController.disposeThenImportFromDisk(importSourceDialog);
    }

    public void disposeThenImportFromDevice(ImportSourceDialog importSourceDialog) {
        applicationToolBarController.disposeThenImportFromDevice(importSourceDialog);
    }

    public void importAppFileInBackground(File file, String wildCard, String identifier) {
        applicationToolBarController.importAppFileInBackground(file, wildCard, identifier);
    }

    public void generateUFTDialog(StyledTable appTable, ThemedToolBar appToolBar, DeviceActions applicationActions) {
        // Built only once; later calls with another table, toolbar or action set are ignored.
        if (uftApplicationDialog == null) {
            uftApplicationDialog = new DeviceSelectionDialog(appTable, appToolBar, applicationActions);
        }
    }

    public void showUFTDialog() {
        // Does nothing until generateUFTDialog has run. The change notice goes through the
        // singleton, so it reaches the shared instance's presenter.
        if (uftApplicationDialog != null) {
            uftApplicationDialog.setVisible(true);
            uftApplicationDialog.setAlwaysOnTop(true);

            ApplicationController.getInstance().notifyApplicationChanged();
        }
    }

    public AppDialog getView() {
        return applicationToolBarController.getView();
    }

    public String getFixTitle() {
        return fixTitle;
    }

    public void setFixTitle(String fixTitle) {
        this.fixTitle = fixTitle;
    }

    public LookAndFeelSetup getLookAndFeelManager() {
        return lookAndFeelManager;
    }

    public void setLookAndFeelManager(LookAndFeelSetup lookAndFeelManager) {
        this.lookAndFeelManager = lookAndFeelManager;
    }

    public MenuCache getMenuManager() {
        return menuManager;
    }

    public void setMenuManager(MenuCache menuManager) {
        this.menuManager = menuManager;
    }

    public PopupMenuCache getPopupManager() {
        return popupManager;
    }

    public void setPopupManager(PopupMenuCache popupManager) {
        this.popupManager = popupManager;
    }

    /**
     * Remembers the selected app as the default for the single selected device.
     *
     * @param selectedApp selected app, or null to forget the default
     */
    public void applicationSelected(NamedOption selectedApp) {

        // Check if one device selected
        Set<Device> devices = DevicesTable.getInstance().getSelectedDevices();

        // Only an exact single selection changes the map; with zero devices or several selected,
        // the stored defaults stay as they were.
        if (devices.size() == 1) {
            Device selectedDevice = devices.iterator().next();

            if (selectedApp != null) {
                // Overwrites any earlier default for the same hash code, so each device keeps only
                // its most recent pick.
                defaultSelectedAppPerDevice.put(selectedDevice.hashCode(), Pair.of(selectedApp.toString(), selectedApp.getId()));
            } else {
                defaultSelectedAppPerDevice.remove(selectedDevice.hashCode());
            }

        }

    }

}
