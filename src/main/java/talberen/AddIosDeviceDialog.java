/*
 * Modal Swing dialog for adding an iOS device, or for changing the name of one already known,
 * before it is registered with the device manager. The add-mode constructor builds one entry per
 * given agent, keyed by serial. The modify-mode constructor wraps a single control object. Both
 * run initComponents, then layoutComponents, then bindListeners, because listeners and the first
 * OK state need every widget in place. A "Show simulators" checkbox swaps the device chooser
 * between serial strings and simulator objects, so readers of the selection branch on it. Device
 * selection, connection callbacks and name edits all funnel into updateDeployState, which decides
 * whether OK is enabled.
 */
package talberen;

import com.experitest.config.Configuration;
import com.experitest.device.Capability;
import com.experitest.device.ControllableDevice;
import com.experitest.device.DeviceAgent;
import com.experitest.device.DeviceConnectionListener;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfo;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceType;
import com.experitest.device.GenericInfoProvider;
import com.experitest.device.ManagedDevice;
import com.experitest.device.ios.IosDeviceConnector;
import com.experitest.device.ios.IosDeviceType;
import com.experitest.device.ios.IosSimulatorDevice;
import com.experitest.image.agent.InternalException;
import com.experitest.image.agent.appiphone.AppIphoneAgent;
import com.experitest.image.agent.iphone.IphoneAgent;
import com.experitest.image.agent.iphone.iosbridge.IosBridgeClient;
import com.experitest.ios.simulator.IosSimulatorControl;
import com.experitest.lcmt.ui.swing.controls.ActionButton;
import com.experitest.utils.Messages;
import com.experitest.utils.OsUtils;
import com.experitest.utils.ThreadUtils;
import com.experitest.utils.TripleList;
import com.experitest.utils.ValueHolder;
import com.experitest.utils.VersionUtils;
import com.google.common.base.Strings;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.actions.TalbeRenAction;
import talberen.app.imaging.IconHelper;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.ToolButton;
import talberen.widgets.list.renderers.DeviceListRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.text.JTextComponent;

import org.apache.commons.lang3.tuple.MutableTriple;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Implements DeviceConnectionListener so bridge connects and disconnects of the selected device
 * re-evaluate the OK state. It is registered with DeviceManager in selectDevice and removed in
 * dispose.
 */
public class AddIosDeviceDialog extends AppDialog implements DeviceConnectionListener,
        ComponentListener {
    /**
     * Prefix for the host text of remote devices: selectDevice writes this label followed by the
     * host, and getHost turns any text with this prefix back into USB_LABEL.
     */
    public static final String CLOUD_LABEL = Messages.getString(
            "iphoneAdd.Cloud.text");
    /**
     * Host text meaning a locally attached device. It is also the default when no host is given,
     * and one of the two host values for which deployment can be enabled.
     */
    public static final String USB_LABEL = Messages.getString(
            "iphoneAdd.Usb.text");

    private static final ImageIcon loadingIcon = IconHelper
            .loadDefaultIcon("/talberen/resources/round_loading");
    private static final ImageIcon warningIcon = IconHelper
            .loadDefaultIcon("/talberen/resources/exclamation_16");

    /**
     * One triple per device in the order the agents were passed: serial, display name, agent. Its
     * left values form deviceListModel, so a chooser index in device mode is also an index into
     * this list.
     */
    private TripleList<String, String, DeviceAgent> deviceEntries =
            new TripleList<String, String, DeviceAgent>();
    IosDeviceType deviceType = null;
    /**
     * Becomes true at the end of bindListeners, once every listener is attached.
     */
    boolean listenersReady = false;
    /**
     * user and password come from the app settings in initComponents, with fixed fallbacks when a
     * setting is missing.
     */
    String user;
    String password;
    boolean cloudMode = false;
    /**
     * Rewritten by HostKeyDispatcher on every key release, from the current host text.
     */
    boolean hostIsDeployable = false;
    /**
     * Registered globally only by the add-mode constructor and unregistered in dispose.
     */
    KeyEventDispatcher keyDispatcher = null;
    private JLabel nameLabel;
    JTextField nameField = null;
    JLabel serialLabel;
    JComboBox<String> deviceChooser;
    private DefaultComboBoxModel deviceListModel;
    DefaultComboBoxModel simulatorListModel;
    private JLabel typeLabel;
    private JComboBox<Object> typeCombo;
    private JLabel osVersionLabel;
    private JTextField osVersionField;
    private JLabel hostLabel;
    JTextField hostField;
    private ConnectivityLinkButton connectivityPanel;
    private JButton advancedButton;
    JCheckBox showSimulators;
    private JButton warningButton;
    JButton deployButton;
    private JButton cancelButton;
    List<DeviceAgent> devices;
    /**
     * Filled on first use in generateDeviceName with the names of known IPHONE and APP_IPHONE
     * devices. Every generated name is added too, so suggestions in one dialog do not repeat.
     */
    Set<String> usedNames = null;
    private JButton configureButton;
    /**
     * For real devices OK can be enabled only while this is true. It also hides the configure
     * button.
     */
    boolean sessionActive = false;
    /**
     * Already set when initComponents runs, so initSimulatorControls can hide the simulator
     * checkbox in modify mode.
     */
    private boolean modifyMode = false;
    /**
     * Holds the background simulator loader. switchToSimulatorMode checks whether it has finished
     * to decide on the loading icon.
     */
    private final ValueHolder<SwingWorker<Void, IosSimulatorDevice>> simulatorWorker =
            new ValueHolder<>();

    /**
     * Construct add mode.
     */
    public AddIosDeviceDialog(Frame owner, String comment, IosDeviceType type,
                              List<DeviceAgent> devices, boolean cloudMode) {
        super(owner, true);
        setTitle(Messages.getString("iphone.AddDialog.title"));
        modifyMode = false;
        this.cloudMode = cloudMode;
        deviceType = type;
        this.devices = devices;
        // Keeps the field non-null for the loops in updateNameFromSelection and
        // generateDeviceName.
        if (this.devices == null) {
            this.devices = new ArrayList<DeviceAgent>();
        }
        // initComponents may already fill nameField: its closing selectDevice call suggests a name
        // for the first device.
        initComponents(comment, devices);
        // The dispatcher sees key releases from the whole application, not only this dialog, until
        // dispose removes it.
        keyDispatcher = new HostKeyDispatcher(this);
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .addKeyEventDispatcher(keyDispatcher);
        layoutComponents();
        // Computes the first OK state from whatever name selectDevice has already suggested.
        bindListeners(nameField.getText());

        // Prefers a device-reported name over the suggestion unless it only repeats the serial.
        // For example, a reported name equal to the serial in any letter case keeps the
        // suggestion.
        if (deviceChooser != null && !deviceEntries.isEmpty()) {
            Device controlObject = (Device) deviceEntries.get(deviceChooser
                    .getSelectedIndex()).getRight();
            if (controlObject != null
                    && controlObject instanceof Device) {
                DeviceGenericInfo info = GenericInfoProvider.getInstance()
                        .getInfo(controlObject);
                if (info.getName() != null && !info.getName().isEmpty()) {
                    if (!info.getSerialNumber().equalsIgnoreCase(
                            info.getName())) {
                        nameField.setText(info.getName());
                        updateDeployState(nameField.getText());
                    }
                }
                // Falls back to a generated name when neither the suggestion nor the reported name
                // gave any text.
                if (nameField.getText() == null
                        || nameField.getText().isEmpty()) {
                    updateNameFromSelection();
                }

            }
        }
        // Selecting the whole name lets the first keystroke replace it.
        nameField.selectAll();
    }

    /**
     * Construct modify mode.
     */
    public AddIosDeviceDialog(Frame owner,
                              String name,
                              Object control,
                              boolean cloudMode) {
        super(owner, true);
        setTitle(Messages.getString("iphone.ModifyDialog.title"));
        modifyMode = true;
        this.cloudMode = cloudMode;
        // The control object must be both a Device and a DeviceAgent; any other type fails
        // these casts with a ClassCastException.
        deviceType = ((Device) control).getDeviceInfo().getIosDeviceType();
        // A one-element list, so the chooser offers only the device being modified.
        devices = new ArrayList<DeviceAgent>();
        devices.add((DeviceAgent) control);
        // The device's host is passed as the initial host text. A null or empty host becomes
        // USB_LABEL in initComponents.
        initComponents(((Device) control).getDeviceInfo().getHost(),
                devices);
        layoutComponents();
        // Set after initComponents so the given name replaces any suggestion made there.
        // bindListeners then judges OK against this name.
        nameField.setText(name);
        bindListeners(name);
        deviceChooser.setEnabled(true);
    }

    private void initComponents(String comment, List<DeviceAgent> devices) {

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // Missing settings fall back to fixed built-in values.
        this.user =
                com.experitest.talberen.model.AppSettings
                .getInstance().getStore()
                .getValue("default.ios.user");
        if (this.user == null) {
            this.user = "root";
        }
        this.password =
                com.experitest.talberen.model.AppSettings
                .getInstance().getStore()
                .getValue("default.ios.password");
        if (this.password == null) {
            this.password = "alpine";
        }

        this.nameLabel = new JLabel(Messages.getString("iphoneAdd.NameLabel.text"));
        this.serialLabel = new JLabel(Messages.getString("iphoneAdd.SnLabel.text"));
        this.nameField = new JTextField();
        this.typeLabel = new JLabel(Messages.getString("iphoneAdd.TypeLabel.text"));
        this.typeCombo = new JComboBox<Object>();

        // The set removes duplicate display strings among the enum constants. Sorting then gives
        // the combo an alphabetical order.
        Set<String> typesSet = new HashSet<String>();
        for (IosDeviceType eachType : IosDeviceType.values()) {
            typesSet.add(eachType.toString());
        }
        String[] typesArray =
                typesSet.toArray(new String[typesSet.size()]);
        Arrays.sort(typesArray);
        this.typeCombo
                .setModel(new DefaultComboBoxModel<Object>(typesArray));
        this.typeCombo.setEditable(false);
        // The editor text keeps black text when the combo is disabled in simulator mode. The cast
        // expects the combo's editor component to be a text component.
        final JTextComponent combo = (JTextComponent) this.typeCombo
                .getEditor().getEditorComponent();
        combo.setDisabledTextColor(Color.black);

        // Name order for each agent: the user-defined name, unless it is empty or matches the
        // serial ignoring case; then the reported generic name; then a generated one.
        for (DeviceAgent agent : devices) {
            DeviceGenericInfo info = GenericInfoProvider.getInstance().getInfo(agent);
            _log.info(info);
            String userName = agent.getUserDefinedName();
            if (userName == null
                    || userName.isEmpty()
                    || agent.getDeviceInfo().getSerialNumber()
                    .equalsIgnoreCase(userName)) {
                if (info.getName() != null && !info.getName().isEmpty()) {
                    userName = info.getName();
                }
            }
            if (userName == null || userName.isEmpty()) {
                userName = generateDeviceName(agent);
            }

            deviceEntries.addTriple(agent.getDeviceInfo().getSerialNumber(),
                    userName,
                    agent);
        }

        this.deviceChooser = new JComboBox<String>();
        deviceChooser.setRenderer(new DeviceListRenderer());

        // Serials in deviceEntries order, which keeps the chooser index aligned with
        // deviceEntries.
        this.deviceListModel =
                new DefaultComboBoxModel<>(deviceEntries.leftValues());
        this.deviceChooser.setModel(this.deviceListModel);

        FileChooserUtils.configureCombo(deviceChooser);

        this.hostLabel = new JLabel(Messages.getString("iphoneAdd.HostLabel.text"));

        initSimulatorControls();

        this.configureButton = new ToolButton();
        configureButton.setToolTipText("Configure Profile");
        configureButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RegisterDevAccount"));
        configureButton.setEnabled(true);
        configureButton.setVisible(true);

        // Deployment starts enabled only for a local USB host. An empty host counts as USB.
        boolean enable = false;

        if (comment == null || comment.isEmpty()) {
            comment = USB_LABEL;
        }
        if (USB_LABEL.equals(comment)) {
            enable = true;
        }

        this.hostField = new JTextField(comment);
        FileChooserUtils.decorateTextField(hostField);

        this.connectivityPanel =
                new ConnectivityLinkButton(Messages.getString("addWPDevice.ConnectyvityLabel.text"));
        this.advancedButton =
                new JButton(
                        Messages.getString("deviceProperties.AdvanceConfigurationButton.text"));
        this.osVersionLabel =
                new JLabel(Messages.getString("iphoneAdd.OsVersionLabel.text"));
        this.osVersionField = new JTextField();
        this.osVersionField.setEditable(false);
        this.deployButton =
                new JButton(Messages.getString("iphoneAdd.DeployButton.text"));
        this.deployButton.setOpaque(true);
        this.deployButton.setEnabled(enable);
        // The deploy button is created and wired, but kept hidden.
        this.deployButton.setVisible(false);

        this.cancelButton =
                new JButton(Messages.getString("cancel.Action.text"));

        // Preselects the first agent. selectDevice does nothing for an empty list or when the
        // chooser has no selection.
        selectDevice(devices.size() > 0 ? devices.get(0) : null);
    }

    private void initSimulatorControls() {
        this.simulatorListModel = new DefaultComboBoxModel<>();

        JLabel temp = new JLabel();
        temp.setOpaque(false);
        temp.setIcon(warningIcon);

        this.warningButton = new ActionButton(temp, null);
        warningButton.setOpaque(false);
        warningButton.setFocusable(false);
        warningButton.setBorderPainted(false);
        warningButton.setVisible(false);

        this.showSimulators = new JCheckBox("Show simulators");

        // Only an explicit "false", in any case, hides the feature. A missing property counts as
        // enabled.
        String isSimulatorsFeatureEnabled =
                Configuration.getInstance().getProperty("ios.simulators.enable.feature");

        if (isSimulatorsFeatureEnabled != null
                && "false".equalsIgnoreCase(isSimulatorsFeatureEnabled)) {
            showSimulators.setVisible(false);
        } else {
            _log.info("iOS simulators feature is enabled!");
            // The checkbox is never shown in modify mode.
            showSimulators.setVisible(!this.modifyMode);

            // The key of the pair says whether simulators can be used. A non-empty value explains
            // why, and becomes the tooltip.
            final Pair<Boolean, String> availabilityStatus =
                    IosSimulatorControl.checkAvailability();
            showSimulators.setEnabled(availabilityStatus.getKey());
            if (!Strings.isNullOrEmpty(availabilityStatus.getValue())) {
                showSimulators.setToolTipText(availabilityStatus.getValue());
            }
            if (showSimulators.isEnabled()) {
                // disable if a simulator is already booted or an emulator
                // device is already known
                IosSimulatorControl simControl =
                        IosSimulatorControl.getInstance();
                try {
                    boolean disable = false;
                    // Only one running simulator is allowed. Any simulator listed as booted, or
                    // any managed APP_IPHONE device that is an emulator, disables the checkbox.
                    if (simControl.isReady()) {
                        disable = simControl.listSimulators()
                                .stream().anyMatch(
                                        l -> "booted"
                                                .equalsIgnoreCase(l.status));
                        if (!disable) {
                            for (ManagedDevice device : DeviceManager
                                    .getInstance().getDevices()) {
                                if (device.getDeviceInfo()
                                        .getDeviceType()
                                        == DeviceType.APP_IPHONE &&
                                        device.isEmulator()) {
                                    disable = true;
                                    break;
                                }

                            }
                        }
                    }
                    if (disable) {
                        showSimulators.setEnabled(false);
                        showSimulators
                                .setToolTipText("Only a single booted simulator is supported simultaneously");
                    }
                } catch (Exception e) {
                    _log.debug("Failed to check whether there already is a booted simulator " + e.getMessage());
                }
            }
            // A visible but disabled checkbox gets a warning icon. Clicking the icon shows the
            // same reason text that the tooltip carries.
            if (showSimulators.isVisible() && !showSimulators.isEnabled()) {
                warningButton.setVisible(true);
                warningButton.setToolTipText(showSimulators.getToolTipText());

                warningButton.addActionListener(event -> {
                    com.experitest.utils.MessageDialogs
                            .showMessage(showSimulators.getToolTipText(),
                                    Messages.getString(
                                            "ios.simulator.add.dialog.info.title"));
                });
            }

            // Simulators are preloaded in the background only on macOS, and only while the
            // checkbox can be used.
            if (OsUtils.isOsx() && showSimulators.isEnabled()) {
                loadSimulators();
            }
        }
        showSimulators.setOpaque(false);
        showSimulators.addItemListener(event -> {
            // Swapping the model changes what getSelectedItem returns, from serial strings to
            // IosSimulatorDevice objects, so every reader of the chooser branches on showSimulators.
            if (showSimulators.isSelected()) {
                deviceChooser.setModel(simulatorListModel);
                switchToSimulatorMode();
            } else {
                deviceChooser.setModel(deviceListModel);
                switchToDeviceMode();
            }
            // Re-runs selection against the swapped model. In simulator mode getSelectedAgent
            // returns the selected simulator object itself.
            selectDevice(getSelectedAgent());
            pack();
        });
    }

    private void loadSimulators() {
        // The worker is stored before it starts, so switchToSimulatorMode can always test whether
        // it is done.
        this.simulatorWorker
                .set(new LoadSimulatorsWorker(this));
        this.simulatorWorker.get().execute();
    }

    private void switchToSimulatorMode() {
        this.nameField.setEditable(false);
        this.typeCombo.setEnabled(false);
        this.hostField.setEnabled(false);

        // Text and icon change together while holding the label's monitor. The loading icon
        // appears only while a stored worker has not finished; with no worker the Optional yields
        // false.
        synchronized (this.serialLabel) {
            this.serialLabel.setText(Messages.getString("iphoneAdd.simulator.SnLabel.text"));

            final Boolean workerAlive = this.simulatorWorker
                    .asOptional()
                    .map(worker -> !worker.isDone()).orElse(false);
            if (workerAlive) {
                this.serialLabel.setIcon(loadingIcon);
            }
        }
        pack();
    }

    /**
     * Restores editing of name, type and host, and clears any loading icon left by simulator mode.
     */
    private void switchToDeviceMode() {
        this.nameField.setEditable(true);
        this.typeCombo.setEnabled(true);
        this.hostField.setEnabled(true);

        synchronized (this.serialLabel) {
            this.serialLabel.setText(Messages.getString("iphoneAdd.SnLabel.text"));
            this.serialLabel.setIcon(null);
        }
        pack();
    }

    final void updateNameFromSelection() {
        // String.valueOf turns no selection into the text "null", which matches no serial. The
        // name is then set to null, which clears the field and disables OK.
        String selectedSelialNumber =
                String.valueOf(this.deviceChooser.getSelectedItem());
        String suggestedName = null;
        for (DeviceAgent agent : devices) {
            if (selectedSelialNumber.equals(agent.getDeviceInfo()
                    .getSerialNumber())) {
                suggestedName = generateDeviceName(agent);
                break;
            }
        }
        nameField.setText(suggestedName);
        updateDeployState(nameField.getText());
    }

    /**
     * A reported name wins unless it is empty or just the serial. Otherwise the base is the
     * selected type's text, with numbered variants tried. Example: with "B" and "B (1)" taken, it
     * returns "B (2)".
     */
    private String generateDeviceName(DeviceAgent agent) {
        DeviceGenericInfo info = GenericInfoProvider.getInstance().getInfo(agent);
        String userName = info.getName();
        if (!(userName == null
                || userName.isEmpty() || userName
                .equalsIgnoreCase(info.getSerialNumber()))) {
            return userName;
        }

        String baseName =
                null != getSelectedType() ? getSelectedType().toString()
                        : null;
        String suggestedName = baseName;
        if (usedNames == null) {
            Set<DeviceType> deviceTypes =
                    new HashSet<DeviceType>();
            deviceTypes.add(DeviceType.IPHONE);
            deviceTypes.add(DeviceType.APP_IPHONE);
            List<Device> handles =
                    DeviceManager.getInstance().getDevicesOfTypes(deviceTypes);
            usedNames = DeviceManager.getInstance().getDeviceNames(handles);
        }
        // At most 19 numbered variants are tried. After that "B (19)" is returned even if it is
        // already in use.
        for (int i = 1; i < 20 && usedNames.contains(suggestedName); i++) {
            suggestedName = baseName + " (" + i + ")";
        }
        // Recording the result makes the next call for the same type move to the next number.
        usedNames.add(suggestedName);
        return suggestedName;
    }

    private void layoutComponents() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // Columns: label, gap, growing field, gap, right column. Rows 1 to 10 are five
        // content-plus-gap pairs, then row 11, a paragraph gap, row 13, a gap and row 15. Fields
        // use odd rows 3 to 11, and the buttons use row 15.
        FormLayout layout =
                new FormLayout(
                        "default, $lcgap, default:grow, $ugap, default",
                        "5*(default, $rgap), default, $pgap, default, $ugap, default");
        JPanel innerPanel = new JPanel(layout);
        innerPanel.setBorder(contentBorder);
        innerPanel.setBackground(panelBackground);

        JPanel warningPanel = new JPanel();
        warningPanel.setBackground(panelBackground);
        warningPanel.setLayout(new BoxLayout(warningPanel, BoxLayout.LINE_AXIS));
        warningPanel.add(showSimulators);
        warningPanel.add(warningButton);

        // The checkbox and warning icon sit in row 1, spanning columns 2 to 5 and aligned right.
        innerPanel.add(warningPanel, CC.xywh(2, 1, 4, 1, CC.RIGHT, CC.CENTER));
        innerPanel.add(nameLabel,
                CC.xy(1, 3));
        this.nameField.setColumns(24);
        innerPanel.add(nameField, CC.xywh(3, 3, 3, 1));
        innerPanel.add(serialLabel, CC.xy(1, 5));

        innerPanel.add(deviceChooser, CC.xywh(3, 5, 3, 1));
        innerPanel.add(typeLabel, CC.xy(1, 7));
        innerPanel.add(typeCombo, CC.xywh(3, 7, 3, 1));
        innerPanel.add(osVersionLabel, CC.xy(1, 9));
        innerPanel.add(osVersionField, CC.xywh(3, 9, 3, 1));
        innerPanel.add(hostLabel, CC.xy(1, 11));
        innerPanel.add(hostField, CC.xyw(3, 11, 3));

        innerPanel.add(configureButton, CC.xy(1, 15, CC.LEFT, CC.DEFAULT));
        innerPanel.add(connectivityPanel, CC.xy(3, 15, CC.LEFT, CC.DEFAULT));
        innerPanel.add(advancedButton, CC.xy(5, 15));
        contentPane.add(innerPanel, BorderLayout.CENTER);

        FormLayout buttonLayout =
                new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Columns 2 and 4, holding OK and Cancel, are grouped so both buttons get the same width.
        buttonLayout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));
        contentPane.add(buttonPanel, BorderLayout.SOUTH);

        this.setResizable(false);
        this.pack();
    }

    /**
     * Runs synchronously in the caller's thread. It shows an indeterminate progress dialog, tries
     * three installs and ignores their failures, waits 1000 ms, then asks the connector whether
     * the device has the launch agent capability.
     */
    final boolean prepareDevice(final String serial) {
        ProgressDialog progress =
                new ProgressDialog(ApplicationController
                        .getInstance().getFrame(), true, false);
        progress.setIndeterminate(true);
        progress.setTitle(Messages.getString("iphoneAdd.ProgressDialog.title1"));
        SwingUtilities.invokeLater(new ShowWindowRunnable(this,
                progress));
        // Both install packages are looked up under bin in the working directory.
        File browserIpa =
                new File(new File(new File(System.getProperty("user.dir"),
                        "bin"), "ipas"), "Browser.ipa");
        DeviceAgent agent = getSelectedAgent();
        File laIpa =
                new File(new File(new File(System.getProperty("user.dir"),
                        "bin"), "native"), "LaunchAgent.ipa");

        try {
            agent.installApplication("com.experitest.LaunchAgent",false);
        } catch (Exception e) {
            // ignored
        }
        try {
            agent.installApplication(browserIpa.getAbsolutePath(),false);
        } catch (Exception e) {
            // ignored
        }
        try {
            agent.installApplication(laIpa.getAbsolutePath(),false);
        } catch (Exception e) {
            // ignored
        }

        ThreadUtils.sleep(1000L);
        try {
            return IosDeviceConnector.forSerial(agent.getDeviceInfo()
                    .getSerialNumber()).hasCapability(Capability.LAUNCH_AGENT);
        } catch (InternalException e) {
            _log.warn("Got an InternaException");
            throw e;
        } catch (Exception e) {
            _log.warn("Exception : ", e);
        } finally {
            progress.dispose();
        }
        return false;
    }

    private void bindListeners(String comment) {
        FieldTextKeyListener keyListener = new FieldTextKeyListener(this);
        this.nameField.addKeyListener(keyListener);
        this.typeCombo.addItemListener(new RefreshItemListener(this));
        this.deviceChooser
                .addItemListener(new DeviceSelectionListener(this, comment));
        this.connectivityPanel
                .addActionListener(new AddIosDeviceHelpLinkListener(this));

        this.advancedButton
                .addActionListener(new AddIosDeviceConfigureListener(
                        this));
        this.deployButton
                .addActionListener(new DeployButtonListener(this));
        this.okButton
                .addActionListener(new AddIosDeviceOkListener(this));
        this.cancelButton
                .addActionListener(new AddIosDeviceCancelListener(this));
        cancelled = true;

        this.listenersReady = true;
        this.configureButton
                .addActionListener(new RegisterIOSDeviceListener(
                        this));
        // Computes the first OK state for the given name, now that okButton has its listener.
        updateDeployState(comment);
        addComponentListener(this);
    }

    /**
     * Any text starting with CLOUD_LABEL is reported as USB_LABEL. For example, CLOUD_LABEL
     * followed by "h" yields USB_LABEL, while any other text is returned as typed.
     */
    public String getHost() {
        String str = this.hostField.getText();
        if (str.startsWith(CLOUD_LABEL)) {
            return USB_LABEL;
        }
        return str;
    }

    public IosDeviceType getSelectedType() {
        // No selection becomes the text "null" before the lookup.
        return IosDeviceType.fromName(String.valueOf(this.typeCombo
                .getSelectedItem()));
    }

    /**
     * Syncs type, host text, deploy button, name and OS version to the given agent. It also adds
     * this dialog as a DeviceManager listener on every call that gets past the early return.
     */
    final void selectDevice(DeviceAgent agent) {
        if (-1 == this.deviceChooser.getSelectedIndex() || null == agent) {
            return;
        }
        final String serialNumber = agent.getDeviceInfo().getSerialNumber();
        if (agent != null) {
            this.deviceType = agent.getDeviceInfo().getIosDeviceType();
            if (this.deviceType != null) {
                final String typeName =
                        IosDeviceType.toName(this.deviceType);
                this.typeCombo.setSelectedItem(typeName);
            }
        }
        Object target = null;

        String target2 = null;
        String origin = null;
        if (agent.getDeviceInfo().isRemote()) {
            origin = CLOUD_LABEL;
            target = agent.getDeviceInfo().getHost();
            target2 = origin + target;
        } else {
            target = agent.getDeviceInfo().getHost();
            if (target == null
                    || ((String) (target)).startsWith("127.0.0.1")) {
                origin = null;
                target = USB_LABEL;
            }
            target2 = (String) target;
        }

        boolean enabled = false;
        // Deploy is enabled only for a USB or cloud target whose agent is deployable. A plain
        // network host keeps it disabled.
        if (target2.equals(USB_LABEL)
                || target2.startsWith(CLOUD_LABEL)) {
            if (agent.isDeployable()) {
                enabled = true;
            }
        }
        this.deployButton.setEnabled(enabled);
        this.hostField.setText((String) (target2));
        // In simulator mode the selection is an IosSimulatorDevice, not a serial string, so
        // non-instrumented mode is enabled only for real devices.
        if (!this.showSimulators.isSelected()) {
            enableNonInstrumented((String) deviceChooser.getSelectedItem(),
                    true);
        }

        if (this.showSimulators.isSelected()) {
            this.nameField.setText(agent.getDeviceName());
        } else {
            updateNameFromSelection();
        }

        updateDeployState(nameField.getText());
        updateOsVersion();
        DeviceManager.getInstance().addListener(this);
    }

    public String getDeviceName() {
        return nameField.getText();
    }

    public ControllableDevice getSelectedDevice() {
        if (this.showSimulators.isSelected()) {
            // The device the dialog would add: the selected simulator, the selected entry, or a new
            // agent when nothing is selected.
            return (ControllableDevice) this.deviceChooser.getSelectedItem();
        }
        ControllableDevice agent = null;
        String selectedSN =
                (String) this.deviceChooser.getSelectedItem();
        // A selected serial indexes deviceEntries through the chooser index, which relies on both
        // lists having the same order.
        if (selectedSN != null) {
            MutableTriple<String, String, DeviceAgent> uiElement =
                    deviceEntries.get(deviceChooser.getSelectedIndex());
            agent = (ControllableDevice) uiElement.getRight();
        } else {
            // creating a new agent
            if (cloudMode) {
                // cloud mode
                agent =
                        new IphoneAgent(new DeviceInfo(null, null,
                                DeviceType.IPHONE));
            } else {
                // USB mode
                agent =
                        new AppIphoneAgent(new DeviceInfo(null, null,
                                DeviceType.APP_IPHONE));

                // In USB mode a typed host other than USB_LABEL becomes both the host and the
                // serial of the new agent. For example, "h" gives host "h" and serial "h".
                String host = getHost();
                if (!host.equals(USB_LABEL)) {
                    agent.getDeviceInfo().setHost(host);
                    agent.getDeviceInfo()
                            .setSerialNumber(agent.getDeviceInfo().getHost());
                }
            }
        }
        return agent;
    }

    /**
     * Same choice as getSelectedDevice, except that a new USB-mode agent is not given the typed
     * host.
     */
    public final DeviceAgent getSelectedAgent() {
        if (this.showSimulators.isSelected()) {
            return (DeviceAgent) this.deviceChooser.getSelectedItem();
        }
        DeviceAgent agent = null;
        String selectedSN =
                (String) this.deviceChooser.getSelectedItem();
        if (selectedSN != null) {
            MutableTriple<String, String, DeviceAgent> uiElement =
                    deviceEntries.get(deviceChooser.getSelectedIndex());
            agent = (DeviceAgent) uiElement.getRight();
        } else {
            // creating a new agent
            if (cloudMode) {
                // cloud mode
                agent =
                        new IphoneAgent(new DeviceInfo(null, null,
                                DeviceType.IPHONE));
            } else {
                // USB mode
                agent =
                        new AppIphoneAgent(new DeviceInfo(null, null,
                                DeviceType.APP_IPHONE));
            }
        }
        return agent;
    }

    /**
     * The argument is the candidate device name. OK needs a non-empty name that DeviceManager
     * accepts for the selected device's key, plus either simulator mode or an active session.
     * Example: an available name on a real device with no active session still leaves OK disabled.
     */
    public void updateDeployState(final String comment) {
        if (comment == null || comment.isEmpty()) {
            okButton.setEnabled(false);
        } else {
            boolean targetState =
                    DeviceManager.getInstance()
                            .isNameAvailable(comment, this.getSelectedDevice().getKey());
            okButton.setEnabled(targetState &&
                    (this.showSimulators.isSelected() || sessionActive));
        }
        // The configure button is shown only for real devices without an active session.
        configureButton.setVisible(!sessionActive && !this.showSimulators.isSelected());
    }

    /**
     * Does nothing without a selected serial. Otherwise it disables OK first, queues a progress
     * dialog on the event thread, and hands the selected serial, the given serial and doAction to
     * EnableFullControlWorker.
     */
    protected void enableNonInstrumented(final String serial,
                                         final boolean doAction) {
        String selectedSN =
                (String) this.deviceChooser.getSelectedItem();
        if (null == selectedSN) {
            // nothing to do
            return;
        }
        updateDeployState(null);

        ProgressDialog progress =
                new ProgressDialog(AddIosDeviceDialog.this, true,
                        false);

        progress.setTitle("Enabling non-instrumented mode...");
        progress.setIndeterminate(true);
        SwingUtilities.invokeLater(new ShowDialogRunnable(this,
                progress));
        new EnableFullControlWorker(this, selectedSN, serial,
                doAction, progress).execute();
    }

    final void showDetailsFrame(String serial) {
        // A null or empty serial opens nothing.
        if (serial == null || serial.isEmpty()) {
            return;
        }
        NoProvisionDialog dlg =
                new NoProvisionDialog(this, serial);
        dlg.toFront();
        dlg.setVisible(true);
    }

    final boolean isIosVersionSupported(String str) {
        // The version text is compared with "9.0" through VersionUtils.isAtLeast.
        final String targetVersion = "9.0";
        return VersionUtils.isAtLeast(str, targetVersion);
    }

    @Override
    public void dispose() {
        // Reverses the global key dispatcher and device manager registrations before the window is
        // released.
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeKeyEventDispatcher(keyDispatcher);
        keyDispatcher = null;
        DeviceManager.getInstance().removeListener(this);
        super.dispose();
    }

    private void updateOsVersion() {
        String version;
        // Simulators carry their own version. Real devices take it from the generic info of the
        // selected agent.
        if (this.showSimulators.isSelected()) {
            version =
                    ((IosSimulatorDevice) this.deviceChooser
                            .getSelectedItem()).getVersion();
        } else {
            version =
                    GenericInfoProvider.getInstance()
                            .getInfo(getSelectedAgent())
                            .getVersion();
        }
        osVersionField.setText(version);
    }

    /**
     * The match is by identity between the connecting bridge client and the selected device's
     * control object. On a match OK is re-evaluated with the current name; on a disconnect passing
     * null disables it.
     */
    public void onControlConnected(IosBridgeClient control) {
        final ControllableDevice agent = getSelectedDevice();
        if (agent != null && agent.getControlObject() == control) {
            updateDeployState(this.nameField.getText());
        }
    }

    public void onControlDisconnected(IosBridgeClient control) {
        final ControllableDevice agent = getSelectedDevice();
        if (agent != null && agent.getControlObject() == control) {
            updateDeployState(null);
        }
    }

    @Override
    public void componentResized(ComponentEvent e) {
    }

    @Override
    public void componentMoved(ComponentEvent e) {
    }

    @Override
    public void componentShown(ComponentEvent e) {
    }

    @Override
    public void componentHidden(ComponentEvent e) {
    }

}
