/*
 * Builds a modal dialog for adding or modifying a device entry: it lists the given devices by
 * serial number, shows read-only info for the selected one, and lets the user edit its name and
 * orientation. OK stays enabled only while the name passes validateName. deviceEntries is the
 * table behind everything: each row holds the serial shown in the combo, a generated name and the
 * device, in combo order, so a combo index is also a row index. Both constructors run
 * initComponents, layoutComponents and addListeners in that order. addListeners ends with
 * refreshDeviceInfo, which fills the fields and a default name before the constructor adjusts it.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfo;
import com.experitest.device.GenericInfoProvider;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceProperty;
import com.experitest.device.DeviceType;
import com.experitest.device.Orientation;
import com.experitest.utils.Messages;
import com.experitest.utils.TripleList;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DevicePropertiesDialog extends AppDialog {
    /**
     * One row per listed device: left is the serial number shown in the combo, middle the name
     * generated while the list was built, right the device itself.
     */
    TripleList<String, String, Device> deviceEntries = new TripleList<>();
    /**
     * Names of registered devices, loaded on the first name generation and then extended with each
     * generated name, so later entries in the same dialog never get an earlier suggestion; null
     * until that first load.
     */
    Set<String> usedModelNames = null;
    private JButton cancelButton;
    private JButton copySnButton;
    private JLabel snWarningLabel;
    JComboBox<String> deviceCombo;
    private JButton connectivityLink;
    private JButton advancedButton;
    private JLabel hostLabel;
    private JTextField osField;
    private JTextField versionField;
    private JTextField hostField;
    private JLabel manufacturerLabel;
    private JTextField manufacturerField;
    private JLabel modelLabel;
    private JTextField modelField;
    private JLabel nameLabel;
    private JLabel osLabel;
    private JLabel screenSizeLabel;
    private JTextField screenSizeField;
    private JLabel snLabel;
    private JLabel versionLabel;
    /**
     * Package-visible so NameFieldKeyListener can read its text; created in initComponents.
     */
    JTextField nameField = null;
    JLabel orientationLabel;
    /**
     * Makes the three orientation radios mutually exclusive.
     */
    ButtonGroup orientationGroup;
    private JRadioButton portraitRadio;
    private JRadioButton landscapeRadio;
    private JRadioButton autoRotateRadio;

    /**
     * Add mode: every passed device that survives the offline-localhost filter is listed, and the
     * first row starts selected. OK is enabled only for a non-empty array, and cancelled starts
     * true.
     */
    public DevicePropertiesDialog(Frame owner, Object[] devices) {
        super(owner, true);
        initComponents(devices, false);
        layoutComponents();
        addListeners();
        okButton.setEnabled(devices != null && devices.length > 0);
        cancelled = true;

        // If the suggested name is already taken for this device, tries name(1) up to name(99) and
        // keeps the first free one; e.g. "Lab" taken and "Lab(1)" free gives "Lab(1)". This suffix
        // has no space, unlike the " (i)" form from generateDeviceName. If all 99 are taken the
        // name stays as it was and validateName disables OK.
        String deviceName = getDeviceName();
        if (deviceName != null && !deviceName.isEmpty() && !DeviceManager.getInstance().isNameAvailable(deviceName, getSelectedDevice())) {
            for (int i = 1; i < 100; i++) {
                String attemptToThisDeviceTag = deviceName + "(" + i + ")";
                if (DeviceManager.getInstance().isNameAvailable(attemptToThisDeviceTag, getSelectedDevice())) {
                    setDeviceName(attemptToThisDeviceTag);
                    deviceName = getDeviceName();
                    break;
                }
            }
        }
        validateName(deviceName);
        // Selects the whole name so typing replaces the suggestion.
        nameField.selectAll();

        setTitle(Messages.getString("deviceProperties.AddDialog.title"));
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /**
     * Modify mode: a single entry built with ignoreExisting true, so its stored name is used as it
     * is, without a suffix.
     */
    public DevicePropertiesDialog(Frame owner, String deviceName, Object deviceEntry) {
        super(owner, true);
        initComponents(new Object[]{deviceEntry}, true);
        layoutComponents();
        addListeners();
        cancelled = true;
        // Overwrites whatever fillDefaultName put in the field during addListeners, so the
        // caller's name wins.
        nameField.setText(deviceName);
        validateName(deviceName);
        setTitle(Messages.getString("deviceProperties.ModifyDialog.title"));
        getRootPane().setDefaultButton(okButton);
        pack();
    }

    /**
     * Combo index -1, for an empty list or no selection, gives null; any other index reads the
     * deviceEntries row at that index.
     */
    public Device getSelectedDevice() {
        if (deviceCombo.getSelectedIndex() >= 0)
            return deviceEntries.get(deviceCombo.getSelectedIndex()).getRight();
        return null;
    }

    public String getDeviceName() {
        return nameField.getText();
    }

    public void setDeviceName(String deviceName) {
        nameField.setText(deviceName);
    }

    /**
     * OK is enabled only for a non-empty name on a selected device whose type isn't UNSUPPORTED,
     * when DeviceManager reports the name available for that device and the name either belongs to
     * no known device or equals the selected device's current name. Every other case, null
     * included, disables OK.
     */
    public void validateName(String newName) {
        // The combo selection is checked before getSelectedDevice() is dereferenced.
        if (newName != null && !newName.isEmpty()
                && deviceCombo.getSelectedItem() != null
                && getSelectedDevice().getType() != DeviceEventType.UNSUPPORTED) {
            DeviceManager deviceManager = DeviceManager.getInstance();
            boolean isUnused = deviceManager.isNameAvailable(newName, getSelectedDevice());
            boolean isExist = null != deviceManager.findDevice(newName);
            // E.g. a device currently named "A": keeping "A" passes the second test even though
            // findDevice finds it; typing "B", the name of another device, makes isExist true
            // without matching, so OK is disabled.
            okButton.setEnabled(isUnused && (!isExist || newName.equals(getSelectedDevice().getDeviceInfo().getName())));
        } else
            okButton.setEnabled(false);
    }

    /**
     * Copies the selected device's generic info into the read-only fields and sets a default name.
     * With no selection the fields keep their text and only the copy button changes.
     */
    protected void refreshDeviceInfo() {
        Device deviceHandle = getSelectedDevice();

        boolean useAndroidVersionInUserAgent = (deviceHandle != null);
        if (useAndroidVersionInUserAgent) {
            GenericInfoProvider deviceInfoService = GenericInfoProvider.getInstance();
            DeviceGenericInfo deviceInfo = deviceInfoService.getInfo(deviceHandle);
            _log.info(deviceInfo);
            hostField.setText(deviceInfo.getHost());
            hostField.setToolTipText(hostField.getText());
            manufacturerField.setText(deviceInfo.getManufacture());
            modelField.setText(deviceInfo.getModel());

            fillDefaultName();
            osField.setText(deviceInfo.getOs());
            versionField.setText(deviceInfo.getVersion());
            screenSizeField.setText(deviceInfo.getScreenSize());

            // A serial equal to this fixed value, ignoring case, fills and enables the warning
            // label; any other serial clears it. pack() runs on both paths so the dialog resizes
            // to the label's new text.
            if (deviceInfo.getSerialNumber().equalsIgnoreCase("0123456789ABCDEF")) {
                snWarningLabel.setText(Messages.getString("deviceProperties.DefaultSN.warning"));
                snWarningLabel.setEnabled(true);
                pack();
            } else {
                snWarningLabel.setText(null);
                snWarningLabel.setEnabled(false);
                pack();
            }
        }

        // The copy button follows the selection: enabled only when a device is selected.
        copySnButton.setEnabled(useAndroidVersionInUserAgent);
    }

    /**
     * Uses the device's stored name unless it is empty or just the serial number; if the field is
     * still empty, puts in UNSUPPORTED or the entry's generated name.
     */
    private void fillDefaultName() {
        Device selectedDevice = getSelectedDevice();
        GenericInfoProvider deviceInfoService = GenericInfoProvider.getInstance();
        DeviceGenericInfo deviceInfo = deviceInfoService.getInfo(selectedDevice);

        // A stored name equal to the serial number, ignoring case, counts as no name; a real one
        // replaces the field and is validated at once.
        if (deviceInfo.getName() != null && !deviceInfo.getName().isEmpty() &&
                !deviceInfo.getSerialNumber().equalsIgnoreCase(deviceInfo.getName())) {
            nameField.setText(deviceInfo.getName());
            validateName(nameField.getText());
        }

        if (getDeviceName() == null || getDeviceName().isEmpty()) {
            // A name generated for the entry when the list was built is taken as it is; generating
            // again would find it recorded as used and add a suffix.
            String entryName = deviceEntries.get(deviceCombo.getSelectedIndex()).getMiddle();
            // A middle value that is null, empty or equal to the serial counts as not generated.
            boolean generated = entryName != null && !entryName.isEmpty()
                    && !entryName.equalsIgnoreCase(deviceInfo.getSerialNumber());
            // UNSUPPORTED takes precedence over any name the entry holds; the result is not
            // validated here.
            nameField.setText(
                    DeviceEventType.UNSUPPORTED.equals(selectedDevice.getType()) ?
                            DeviceEventType.UNSUPPORTED.name()
                            : generated ? entryName : generateDeviceName(selectedDevice, false));
        }
    }

    /**
     * Returns the device's stored name unless generation applies: ignoreExisting false and a
     * stored name that is null, empty, or equal, ignoring case, to the serial number or the model.
     * Then it returns a model-based name that neither a registered device nor an earlier
     * suggestion uses. With ignoreExisting true the stored name comes back unchanged, even when
     * null.
     */
    private String generateDeviceName(Device deviceHandle, boolean ignoreExisting) {
        GenericInfoProvider deviceInfoService = GenericInfoProvider.getInstance();
        DeviceGenericInfo deviceInfo = deviceInfoService.getInfo(deviceHandle);
        DeviceInfo deviceHandleDeviceInfo = deviceHandle.getDeviceInfo();
        String deviceModel = deviceHandleDeviceInfo.getName();
        if (!ignoreExisting && (deviceModel == null || deviceModel.isEmpty() || deviceModel.equalsIgnoreCase(deviceHandleDeviceInfo.getSerialNumber()) || deviceModel.equalsIgnoreCase(deviceInfo.getModel()))) {
            // Loaded only once per dialog; later calls reuse and extend the same set.
            if (usedModelNames == null) {
                Set<DeviceType> deviceTypes = new HashSet<>();
                deviceTypes.add(DeviceType.REGISTERED);
                List<Device> deviceHandles = DeviceManager.getInstance().getDevicesOfTypes(deviceTypes);
                usedModelNames = DeviceManager.getInstance().getDeviceNames(deviceHandles);
            }
            // Append a numeric suffix until the model name is not used yet
            String generatedDeviceModel = deviceInfo.getModel();
            // Set-size tries always suffice: the plain model plus suffixes 1 to n give n+1
            // distinct candidates for a set of n names. E.g. model "Pixel" with {"Pixel", "Pixel
            // (1)"}: i=1 gives "Pixel (1)", still used; i=2 gives "Pixel (2)", free, and the loop
            // stops.
            for (int i = 1; i <= usedModelNames.size() && usedModelNames.contains(generatedDeviceModel); i++) {
                generatedDeviceModel = deviceInfo.getModel() + " (" + i + ")";
            }
            // Recording the name keeps the next device of the same model from being given it.
            usedModelNames.add(generatedDeviceModel);
            return generatedDeviceModel;
        }
        return deviceModel;
    }

    /**
     * Creates every component and fills deviceEntries and the combo; ignoreExisting is handed to
     * generateDeviceName for each listed device.
     */
    private void initComponents(Object[] devices, boolean ignoreExisting) {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setResizable(false);
        // init components
        nameLabel = new JLabel(Messages.getString("deviceProperties.NameLabel.text"));
        nameField = new JTextField();
        nameField.setName("nameTextField");
        FileChooserUtils.decorateTextField(nameField);
        osLabel = new JLabel(Messages.getString("deviceProperties.OsLabel.text"));
        osField = new JTextField();
        osField.setEditable(false);
        FileChooserUtils.decorateTextField(osField);
        manufacturerLabel = new JLabel(Messages.getString("deviceProperties.ManufacturerLabel.text"));
        manufacturerField = new JTextField();
        manufacturerField.setEditable(false);
        FileChooserUtils.decorateTextField(manufacturerField);
        modelLabel = new JLabel(Messages.getString("deviceProperties.ModelLabel.text"));
        modelField = new JTextField();
        modelField.setEditable(false);
        FileChooserUtils.decorateTextField(modelField);
        versionLabel = new JLabel(Messages.getString("deviceProperties.VersionLabel.text"));
        versionField = new JTextField();
        versionField.setEditable(false);
        FileChooserUtils.decorateTextField(versionField);
        hostLabel = new JLabel(Messages.getString("deviceProperties.HostLabel.text"));
        hostField = new JTextField();
        hostField.setEditable(false);
        FileChooserUtils.decorateTextField(hostField);
        screenSizeLabel = new JLabel(Messages.getString("deviceProperties.ScreenSizeLabel.text"));
        screenSizeField = new JTextField();
        screenSizeField.setEditable(false);
        FileChooserUtils.decorateTextField(screenSizeField);
        snLabel = new JLabel(Messages.getString("deviceProperties.SnLabel.text"));
        deviceCombo = new JComboBox<>();
        FileChooserUtils.configureCombo(deviceCombo);
        connectivityLink = new ConnectivityLinkButton(
                Messages.getString("addWPDevice.ConnectyvityLabel.text"));
        connectivityLink.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        advancedButton = new JButton(Messages.getString("deviceProperties.AdvanceConfigurationButton.text"));
        okButton = new JButton(Messages.getString("ok.Action.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));

        copySnButton = new JButton("Copy S/N");
        copySnButton.setToolTipText("Copy S/N to the clipboard");

        orientationGroup = new ButtonGroup();
        orientationLabel = new JLabel(Messages.getString("deviceProperties.OrientationLabel.text"));
        autoRotateRadio = new JRadioButton(Messages.getString("deviceProperties.Orientation.AutoRotate"));
        autoRotateRadio.setBackground(panelBackground);
        portraitRadio = new JRadioButton(Messages.getString("deviceProperties.Orientation.Portrait"));
        portraitRadio.setBackground(panelBackground);
        landscapeRadio = new JRadioButton(Messages.getString("deviceProperties.Orientation.Landscape"));
        landscapeRadio.setBackground(panelBackground);

        // Only grouped here; which radio is selected is decided by loadOrientation.
        orientationGroup.add(autoRotateRadio);
        orientationGroup.add(portraitRadio);
        orientationGroup.add(landscapeRadio);

        // Every element must be a Device; anything else throws ClassCastException.
        for (Object device : devices) {
            Device d = (Device) device;
            // Offline localhost devices are not listed
            if (d.getDevice() == null || d.getDevice().getSerialNumber() == null
                    || !d.getDevice().getSerialNumber().startsWith("localhost") || !d.getDevice().isOffline()) {

                if (d.getAgentVersion() < 4.1) {
                    advancedButton.setEnabled(false);
                }

                // Names are generated in array order, so with ignoreExisting false two devices of
                // the same model, neither registered, get "Model" and then "Model (1)".
                String deviceName = generateDeviceName(d, ignoreExisting);
                // Row order is serial, name, device; the serial becomes the combo text.
                deviceEntries.addTriple(((Device) device).getDeviceInfo().getSerialNumber(), deviceName, (Device) device);
            }
        }
        snWarningLabel = new JLabel();
        snWarningLabel.setHorizontalAlignment(SwingConstants.LEFT);

        // Built from the left values in row order, so combo index i is row i; a non-empty model
        // starts with its first item selected.
        deviceCombo.setModel(new DefaultComboBoxModel<>(deviceEntries.leftValues()));
        advancedButton.setEnabled(true);
        // With an empty array the name field and the advanced button are disabled.
        if (devices.length == 0) {
            nameField.setEnabled(false);
            advancedButton.setEnabled(false);
        }

        // Sets the radios for the row selected just above.
        loadOrientation();
    }

    /**
     * Selects the radio matching the selected device's stored orientation; any other value, null
     * included, selects auto-rotate. A null device fails the instanceof test and disables all
     * three radios. Nothing happens with no selection.
     */
    private void loadOrientation() {
        int index = deviceCombo.getSelectedIndex();
        if (index >= 0) {
            Device deviceHandle = deviceEntries.get(index).getRight();
            if (deviceHandle instanceof Device) {
                String orientation = DeviceProperty.ORIENTATION.getValue(deviceHandle.getDeviceInfo());
                if (Orientation.PORTRAIT.getName().equals(orientation)) {
                    portraitRadio.setSelected(true);
                } else if (Orientation.LANDSCAPE.getName().equals(orientation)) {
                    landscapeRadio.setSelected(true);
                } else {
                    autoRotateRadio.setSelected(true);
                }

                // Writes the value just read back to the device unchanged.
                DeviceProperty.ORIENTATION.setValue(deviceHandle, orientation);
            } else {
                portraitRadio.setEnabled(false);
                autoRotateRadio.setEnabled(false);
                landscapeRadio.setEnabled(false);
            }
        }
    }

    /**
     * Each listener is given this dialog so it can reach its package-visible fields. Must run
     * after initComponents, which creates every component used here.
     */
    private void addListeners() {
        nameField.addKeyListener(new NameFieldKeyListener(this));

        ActionListener actionListener = new DevicePropertiesDeviceListener(this);
        deviceCombo.addActionListener(actionListener);

        connectivityLink.addActionListener(new DocumentationLinkListener(this));

        advancedButton.addActionListener(new ConfigureButtonListener(this));

        cancelButton.addActionListener(new DevicePropertiesCancelListener(this));

        okButton.addActionListener(new DevicePropertiesOkListener(this));

        copySnButton.addActionListener(new CopySnButtonListener(this));

        // Fills the info fields and the default name for the row selected at build time.
        refreshDeviceInfo();
    }

    /**
     * Stores the chosen radio as the device's ORIENTATION property; landscape is written whenever
     * neither auto-rotate nor portrait is selected. Does nothing with no selection or a null
     * device.
     */
    final void saveOrientation() {
        int index = deviceCombo.getSelectedIndex();
        if (index >= 0) {
            Device deviceHandle = deviceEntries.get(index).getRight();
            if (deviceHandle instanceof Device) {
                if (autoRotateRadio.isSelected()) {
                    DeviceProperty.ORIENTATION.setValue(deviceHandle, Orientation.AUTO_ROTATE.getName());
                } else if (portraitRadio.isSelected()) {
                    DeviceProperty.ORIENTATION.setValue(deviceHandle, Orientation.PORTRAIT.getName());
                } else {
                    DeviceProperty.ORIENTATION.setValue(deviceHandle, Orientation.LANDSCAPE.getName());
                }
            }
        }
    }

    private void layoutComponents() {
        // build panel
        JPanel contentPanel = (JPanel) getContentPane();
        contentPanel.setBorder(contentBorder);
        contentPanel.setLayout(new BorderLayout());

        // Seven columns: label, gap, growing field, wider gap, label, gap, growing field. Rows 1,
        // 3, 5, 7 and 9 hold content, each followed by a related gap; then come row 11, a gap, row
        // 13, a gap and row 15, for orientation, links and the S/N warning.
        FormLayout layout = new FormLayout(
                "default, $lcgap, default:grow, $ugap, default, $lcgap, default:grow",
                "5*(default, $rgap), default, $ugap, default, $ugap, default");
        // Columns 3 and 7 share one width so the two field columns line up.
        layout.setColumnGroups(new int[][]{{3, 7}});
        JPanel mainPanel = new JPanel(layout);
        mainPanel.setBorder(compoundBorder);
        mainPanel.setBackground(panelBackground);

        mainPanel.add(nameLabel, CC.xy(1, 1));
        nameField.setColumns(36);
        // Spans columns 3 through 7, across both field columns.
        mainPanel.add(nameField, CC.xywh(3, 1, 5, 1));
        mainPanel.add(osLabel, CC.xy(1, 3));
        mainPanel.add(osField, CC.xy(3, 3));
        mainPanel.add(manufacturerLabel, CC.xy(5, 3));
        mainPanel.add(manufacturerField, CC.xy(7, 3));
        mainPanel.add(modelLabel, CC.xy(1, 5));
        mainPanel.add(modelField, CC.xy(3, 5));
        mainPanel.add(versionLabel, CC.xy(5, 5));
        mainPanel.add(versionField, CC.xy(7, 5));
        mainPanel.add(hostLabel, CC.xy(1, 7));
        mainPanel.add(hostField, CC.xy(3, 7));
        mainPanel.add(screenSizeLabel, CC.xy(5, 7));
        mainPanel.add(screenSizeField, CC.xy(7, 7));
        mainPanel.add(snLabel, CC.xy(1, 9));
        mainPanel.add(deviceCombo, CC.xywh(3, 9, 5, 1));
        mainPanel.add(orientationLabel, CC.xy(1, 11));
        mainPanel.add(portraitRadio, CC.xy(3, 11));
        mainPanel.add(landscapeRadio, CC.xy(5, 11));
        mainPanel.add(autoRotateRadio, CC.xy(7, 11, CC.RIGHT, CC.DEFAULT));
        mainPanel.add(connectivityLink, CC.xy(3, 13, CC.LEFT, CC.DEFAULT));
        mainPanel.add(advancedButton, CC.xy(7, 13));
        // Spans all seven columns, below everything else.
        mainPanel.add(snWarningLabel, CC.xyw(1, 15, 7));

        contentPanel.add(mainPanel, BorderLayout.CENTER);

        // button panel with two buttons: <Okay> <Cancel>
        FormLayout buttonLayout = new FormLayout(
                "$glue, $button, $rgap, $button",
                "pref");
        // Glue in column 1 pushes both buttons to the right; the group gives them equal width.
        buttonLayout.setColumnGroups(new int[][]{{2, 4}});
        JPanel buttonPanel = new JPanel(buttonLayout);
        buttonPanel.setBorder(buttonPanelBorder);
        buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));
        contentPanel.add(buttonPanel, BorderLayout.SOUTH);
    }

}
