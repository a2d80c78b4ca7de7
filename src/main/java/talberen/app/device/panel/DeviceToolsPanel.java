/*
 * Fills a collapsible device tab with three button sections, Device Operations, Application
 * Operations and Advanced Operations, for the device held by a DeviceTab. update skips the rebuild
 * when the same device object is shown again with the same foreground state. The last device and
 * state are static, so every instance of this panel shares them. addDeviceActions clears the view
 * before adding its section, so the three add steps must run in this order to leave exactly three
 * sections. refreshActions clears the remembered device so that the next update rebuilds.
 */
package talberen.app.device.panel;

import com.experitest.device.Device;
import com.experitest.device.DeviceCapability;
import com.experitest.device.DeviceType;
import com.experitest.device.appium.manager.AppiumDeviceManager;
import com.experitest.image.agent.AgentCommand;
import com.experitest.talberen.model.SettingsKey;
import com.experitest.talberen.model.UserPreferences;

import talberen.actions.TalbeRenAction;
import talberen.app.imaging.IconHelper;
import talberen.app.devicepanel.CollapsiblePanel;
import talberen.app.devicepanel.DeviceButton;
import talberen.app.devicepanel.DeviceFunction;
import talberen.app.devicetab.DeviceTab;
import talberen.app.manualtabs.BaseTabPanel;
import talberen.manual.buttons.ButtonFactory;
import talberen.manual.buttons.devicetools.CameraButton;
import talberen.manual.buttons.devicetools.ClearAppDataButton;
import talberen.manual.buttons.devicetools.DeviceNotesButton;
import talberen.manual.buttons.devicetools.InstallAppButton;
import talberen.manual.buttons.devicetools.LaunchUrlButton;
import talberen.manual.buttons.devicetools.LogButton;
import talberen.manual.buttons.devicetools.NvProfileButton;
import talberen.manual.buttons.devicetools.PlayAudioButton;
import talberen.manual.buttons.devicetools.SetLocationButton;
import talberen.manual.buttons.devicetools.UninstallAppButton;
import talberen.panels.DeviceActions;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DeviceToolsPanel extends BaseTabPanel {

    /**
     * Static, so the skip check in update compares against whatever any instance of this panel
     * last built.
     */
    private static Device lastDevice = null;
    private static boolean lastEnabled = false;

    public DeviceToolsPanel(String name, CollapsiblePanel view) {
        super(name, view);
    }

    /**
     * Empties the panel and forgets the device shown last, so the next update rebuilds it.
     */
    public synchronized void refreshActions() {
        lastDevice = null;
        resetView();
    }

    public synchronized void update(DeviceTab tab) {

        Device device = tab.getDevice();

        // The device is compared by identity. A null device never takes the early return, and a
        // change in foreground state forces a rebuild even for the same device. For example, going
        // from foreground true to false rebuilds the panel so every button gets disabled.
        if (device != null && device == lastDevice && lastEnabled == tab.isForeground()) {
            return;
        }

        lastDevice = device;

        lastEnabled = tab.isForeground();

        // Order matters: addDeviceActions calls resetView before adding its section, so calling
        // the other two first would see their sections wiped.
        addDeviceActions(tab);
        addApplicationActions(tab);
        addAdvancedActions(tab);

        selectDevice(device);

        rebuildLayout();

    }

    private void addDeviceActions(DeviceTab tab) {

        Device device = tab.getDevice();

        boolean isOsDarkShown = false;


        List<DeviceButton> devicePanelButtons = new LinkedList<>();
        for (AgentCommand agentType : AgentCommand.values()) {

            // These commands get no agent button here. Install, uninstall, URL and location have
            // their own buttons in the application and advanced sections.
            if (AgentCommand.INSTALL_APP == agentType ||
                    AgentCommand.UNINSTALL_APP == agentType ||
                    AgentCommand.LAUNCH_APP == agentType ||
                    AgentCommand.OPEN_URL == agentType ||
                    AgentCommand.PUSH_FILE == agentType ||
                    AgentCommand.PULL_FILE == agentType ||
                    AgentCommand.SET_LOCATION == agentType) {
                continue;
            }

            // only the first of these two commands gets a button
            if (agentType == AgentCommand.DARK_MODE ||
                    agentType == AgentCommand.LIGHT_MODE) {
                // The order comes from AgentCommand.values(), that is, declaration order. The flag
                // is set before the button is created, so if the first of the pair yields no
                // button, the second is still skipped.
                if (isOsDarkShown) {
                    continue;
                }
                isOsDarkShown = true;
            }

            DeviceButton actionBtn = DeviceButton.createForAgent(tab.getDevice(), agentType, true, true);
            // createForAgent can return null, which means the device gets no button for this
            // command; nothing is added then.
            if (actionBtn != null) {
                System.err.println(device + ": " + tab.isForeground());
                actionBtn.setEnabled(tab.isForeground());
                devicePanelButtons.add(actionBtn);
            }

        }


        // The button is built for every device but added only for the three device types below.
        // Its enabled state is set even when it is not added.
        DeviceButton recentAppsBtn = DeviceButton.create("Recent Apps", TalbeRenAction.loadIcon("/talberen/resources/ico_log"), DeviceActions.createStopListener(tab.getDevice()), true);
        recentAppsBtn.setToolTipText("Recent Apps");
        // The tab must hold a non-null device from here on. update does not filter out null, and
        // this dereferences it directly.
        if ((device.getDeviceType() == DeviceType.ANDROID)
                || (device.getDeviceType() == DeviceType.WINDOWS_PHONE)
                || (device.getDeviceType() == DeviceType.IOS)) {
            devicePanelButtons.add(recentAppsBtn);
        }

        recentAppsBtn.setEnabled(tab.isForeground());


        //Adding reboot
        if (tab.getDevice().isRebootSupported()) {
            DeviceButton rebootBtn = DeviceButton.create("Reboot", TalbeRenAction.loadIcon("/talberen/resources/ico_reboot"), DeviceActions.createNetworkListener(tab.getDevice()), true);
            rebootBtn.setToolTipText("Reboot Device");
            devicePanelButtons.add(rebootBtn);
            rebootBtn.setEnabled(tab.isForeground());
        }

        if (tab.getDevice().canShake()) {
            DeviceButton shakeBtn = DeviceButton.create("Shake", TalbeRenAction.loadIcon("/talberen/resources/ico_mobile_Shake"), DeviceActions.createRefreshListener(tab.getDevice()), true);
            devicePanelButtons.add(shakeBtn);
            shakeBtn.setEnabled(tab.isForeground());
        }

        List<DeviceButton> devicePanelFunctions = new LinkedList<>();
        for (DeviceFunction function : DeviceFunction.values()) {
            DeviceButton functionBtn = DeviceButton.createForFunction(tab.getDevice(), function);
            functionBtn.setEnabled(false);
            devicePanelFunctions.add(functionBtn);
        }

        // Clears the previous device's content before the first section is added, so sections do
        // not pile up across updates.
        resetView();
        addSection(devicePanelButtons, true, "Device Operations");

    }

    private void addApplicationActions(DeviceTab tab) {

        List<JComponent> buttons = new LinkedList<>();

        buttons.add(ButtonFactory.FACTORY.createButton(InstallAppButton.class));
        buttons.add(ButtonFactory.FACTORY.createButton(UninstallAppButton.class));

        // The clear-data button is offered only to Android devices. Install and uninstall are
        // always present.
        if (tab.getTab().getDevice().getDeviceType() == DeviceType.ANDROID) {
            buttons.add(ButtonFactory.FACTORY.createButton(ClearAppDataButton.class));
        }

        addSection(buttons, true, "Application Operations");

    }

    private void addAdvancedActions(DeviceTab tab) {

        List<JComponent> advancedButtons = new LinkedList<>();

        Device device = tab.getDevice();

        advancedButtons.add(ButtonFactory.FACTORY.createButton(LogButton.class));
        advancedButtons.add(ButtonFactory.FACTORY.createButton(NvProfileButton.class));

        if (device.supports(DeviceCapability.LOCATION)) {
            advancedButtons.add(ButtonFactory.FACTORY.createButton(SetLocationButton.class));
        }
        advancedButtons.add(ButtonFactory.FACTORY.createButton(CameraButton.class));
        advancedButtons.add(ButtonFactory.FACTORY.createButton(LaunchUrlButton.class));

        // A notes button appears only when the notes contain non-blank text; notes of only spaces
        // give no button.
        if ((device.getNotes() != null) && (!device.getNotes().trim().isEmpty())) {
            advancedButtons.add(ButtonFactory.FACTORY.createButton(DeviceNotesButton.class));
        }

        if (device.canPlayAudio()) {
            advancedButtons.add(ButtonFactory.FACTORY.createButton(PlayAudioButton.class));
        }

        addRefreshAction(tab);

        // Boolean.parseBoolean returns true only for "true" in any letter case, so a missing
        // setting (null) or any other text hides the extra advanced buttons.
        final String advanceSettings = UserPreferences.getInstance().getValue(SettingsKey.ADVANCED_SETTINGS);
        // The two branches exclude each other: an Android device never reaches the Appium check,
        // even if it is also an Appium device.
        if (tab.getDevice().getDeviceType() == DeviceType.ANDROID) {
            if (isRemoteAndroidDevice(tab.getDevice())) {
                if (Boolean.parseBoolean(advanceSettings)) {
                    advancedButtons.add(IconHelper.createDevicePanel(tab));
                    advancedButtons.add(IconHelper.createInfoPanel(tab));
                }
            }
        } else if (AppiumDeviceManager.isAppiumDevice(tab.getDevice())) {
            if (Boolean.parseBoolean(advanceSettings)) {
                AppiumDeviceManager driverManager = AppiumDeviceManager.getInstance();
                // Runs initialize on every rebuild that reaches this branch, not just the first
                // one.
                driverManager.initialize();
                advancedButtons.add(IconHelper.createDebugButton(tab));
            }
        }

        addSection(advancedButtons, true, "Advanced Operations");

    }

    /**
     * Returns true only when the device and its device info are non-null, the info says it is
     * remote, and the info's own type is Android. A null device or null info gives false.
     */
    public static boolean isRemoteAndroidDevice(Device device) {
        if ((device != null)
                && (device.getDeviceInfo() != null)
                && (device.getDeviceInfo().isRemote())) {
            return DeviceType.ANDROID == device.getDeviceInfo().getDeviceType();
        }
        return false;
    }

    private void addRefreshAction(DeviceTab tab) {
        DeviceButton refreshBtn = DeviceButton.create("Refresh", TalbeRenAction.loadIcon("/talberen/resources/Refresh.24"), DeviceActions.createLogViewListener(tab.getDevice()), true);
        refreshBtn.setToolTipText("Refresh Device Communication");
        refreshBtn.setEnabled(true);

    }

    private void rebuildLayout() {
        // When the panel is collapsed, the header and collapsed content are rebuilt from scratch.
        // When it is expanded, the sections already added stay in place.
        if (!mainView.isExpanded()) {
            mainView.removeAll();
            mainView.add(mainView.buildHeader(mainView.isExpanded()), BorderLayout.NORTH);
            mainView.add(mainView.createCollapsedContent(), BorderLayout.CENTER);
        }
        // Invalidate, revalidate and repaint make Swing redo the layout and redraw after the child
        // components changed.
        mainView.invalidate();
        mainView.revalidate();
        mainView.repaint();
    }

    protected JPanel createEmptyPanel() {
        // The placeholder is added as a section with an empty title and shown as the content until
        // a device is shown.
        addSection(Arrays.asList(new JLabel("No device selected")), false, "");
        return sectionsPanel;
    }

    @Override
    protected JComponent createContent() {
        return createEmptyPanel();
    }

}
