/*
 * Modal form for adding or editing a WPDevice: the user picks a device, names it and sees its host
 * and remote host. Each device passed in becomes one triple in devices (serial label, name,
 * device), and the device combo, the name combo and the listeners all address devices by that same
 * index. The constructors run populateDevices, buildLayout, refreshNameCombo and addListeners in
 * that order, because the layout picks its name widget from the device count and the listeners
 * need the widgets to exist. The listeners keep the fields and the OK button in step with the
 * selection and the typed name.
 */
package talberen;

import com.experitest.device.util.ObjectUtil;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.utils.Messages;
import com.experitest.utils.TripleList;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddWPDeviceDialog extends AppDialog {

	private JLabel nameLabel = null;
	private JLabel devicesLabel;
	
	/**
	 * Lists the serial labels; its selected index is the index into devices.
	 */
	JComboBox<String> deviceCombo;
	/**
	 * Editable, and always built even when a plain text field is shown instead, because name edits
	 * and index syncing still go through it.
	 */
	JComboBox<String> nameCombo;

	private JTextField nameField = null;
	JLabel hostLabel;
	JTextField hostField = null;
	JLabel remoteHostLabel;
	JTextField remoteHostField = null;
	private ConnectivityLinkButton connectivityLink;
	private JButton advancedButton;

	private JButton cancelButton;
	String hostTooltip = Messages.getString("addWPDevice.Host.tooltip");
	/**
	 * One triple per device: prefixed serial number, editable name, device; DeviceNameKeyListener
	 * rewrites the name part as the user types.
	 */
	TripleList<String, String, WPDevice> devices = new TripleList<String, String, WPDevice>();
	/**
	 * Name the device had when opened for modify; null in add mode, so the name check then relies
	 * only on the device lookup.
	 */
	private final String originalName;

	public AddWPDeviceDialog(final Frame owner, final Object[] devices) {
		super(owner, true);
		originalName = null;
		
		setTitle(Messages.getString("addWPDevice.AddDialog.title"));
		
		populateDevices(devices);
		buildLayout();
		refreshNameCombo();
		addListeners();
		
		this.cancelled = true;
		// Uses the constructor parameter, not the field; it runs after addListeners, so it
		// replaces the OK state the device combo listener set and enables OK whenever any device
		// was passed.
		this.okButton.setEnabled(devices != null && devices.length > 0);
		/* Select the whole name text */
		getNameField().selectAll();
	}
	
	public AddWPDeviceDialog(final Frame owner, final String name, final Object device) {
		super(owner, true);
		WPDevice wpDevice = (WPDevice) device;
		this.originalName = wpDevice.getDeviceInfo().getName();
		
		populateDevices(new Object[] { device });
		buildLayout();
		refreshNameCombo();
		addListeners();
		
		deviceCombo.setEnabled(true);
		hostField.setText(hostOf(wpDevice));
		remoteHostField.setText(remoteHostOf(wpDevice));
		
		setTitle(Messages.getString("addWPDevice.ModifyDialog.title"));
		this.cancelled = true;
		// Runs last so OK reflects the name passed in; a name equal to the device's current name
		// passes the lookup part of the check.
		updateOkEnabled(name);
	}

	String hostOf(WPDevice wpDevice) {
		return wpDevice.getDeviceInfo().getHost();
	}

	final String remoteHostOf(WPDevice device) {
		return device.getDeviceInfo().isRemote() ? device.getDeviceInfo().getHost() : "";
	}
		 
	/**
	 * Creates every widget before buildLayout places them; the host widgets start disabled and
	 * only DeviceListComboListener enables them, and only for emulators.
	 */
	private void populateDevices(Object[] deviceList) {
		
		nameLabel = new JLabel(Messages.getString("addWPDevice.NameLabel.text"));
		devicesLabel = new JLabel(Messages.getString("addWPDevice.DevicesLabel.text"));
		deviceCombo = new JComboBox<>();
		nameCombo = new JComboBox<String>();
		nameCombo.setEditable(true);
		hostLabel = new JLabel(Messages.getString("addWPDevice.HostLabel.text"));
		hostLabel.setToolTipText(hostTooltip);
		hostLabel.setEnabled(false);
		hostField = new JTextField();
		hostField.setToolTipText(hostTooltip);
		hostField.setEnabled(false);
		remoteHostLabel = new JLabel(Messages.getString("addWPDevice.RemoteHostLabel.text"));
		remoteHostLabel.setEnabled(false);
		remoteHostField = new JTextField();
		remoteHostField.setEnabled(false);
		connectivityLink = new ConnectivityLinkButton(Messages.getString("addWPDevice.ConnectyvityLabel.text"));
		advancedButton = new JButton(Messages.getString("deviceProperties.AdvanceConfigurationButton.text"));
		

		for (Object obj : deviceList)
		{
			WPDevice device = ((WPDevice)obj);
			String prefix = device.getDeviceInfo().isEmulator() ? Messages.getString("addWPDevice.EmulatorSn.prefix")
					: Messages.getString("addWPDevice.DeviceSn.prefix");
			String sn = prefix + device.getDeviceInfo().getSerialNumber();
			String name = device.getDeviceInfo().getName();
			devices.addTriple(sn, name, device);
		}
		deviceCombo.setModel(new DefaultComboBoxModel<String>(devices
				.leftValues()));
		FileChooserUtils.configureCombo(deviceCombo);
		cancelButton = new JButton(Messages.getString(
				"cancel.Action.text"));
	}

	private void buildLayout() {

		// Create the panel containing the components.

		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		// Columns: label, gap, growing field, gap, spare; rows 1, 3, 5, 7 and 9 hold content with
		// related gaps between them.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow, "
				+ "$ugap, default", "2*(default, $rgap), default, $rgap, default, $rgap, default");
		
		JPanel panel = new JPanel(layout);
		panel.setBorder(compoundBorder);
		panel.setBackground(panelBackground);

		panel.add(nameLabel, CC.xy(1, 1));
		// More than one device gets the editable name combo; zero or one gets a plain 30-column
		// text field, which getNameField then prefers.
		if (devices.size() > 1) 
		{
			panel.add(nameCombo, CC.xy(3, 1));
		}
		else
		{
			nameField = new JTextField();
			getNameField().setColumns(30);
			panel.add(getNameField(), CC.xy(3, 1));
		}
		panel.add(devicesLabel, CC.xy(1, 3));
		panel.add(deviceCombo, CC.xy(3, 3));
		
		panel.add(hostLabel, CC.xy(1, 5));
		panel.add(hostField, CC.xy(3, 5));
		panel.add(remoteHostLabel, CC.xy(1, 7));
		panel.add(remoteHostField, CC.xy(3, 7));

		// The link and the Advanced button share cell (3, 9) and are kept apart by left and right
		// alignment.
		panel.add(connectivityLink, CC.xy(3, 9, CC.LEFT, CC.DEFAULT));
		panel.add(advancedButton, CC.xy(3, 9, CC.RIGHT, CC.DEFAULT));

		contentPane.add(panel, BorderLayout.CENTER);

		// Create a panel containing the buttons.

		FormLayout layout2 = new FormLayout("$glue, $button, $rgap, $button",
				"pref");

		layout2.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel panel2 = new JPanel(layout2);
		panel2.setBorder(buttonPanelBorder);
							
		panel2.add(okButton, CC.xy(2, 1));
		panel2.add(cancelButton, CC.xy(4, 1));

		contentPane.add(panel2, BorderLayout.SOUTH);

		// Pack.

		setResizable(false);

		pack();
	}

	private void addListeners() {
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		getNameField().addKeyListener(new DeviceNameKeyListener(this));
		connectivityLink.addActionListener(new AddWPDeviceHelpLinkListener(this));
		advancedButton.addActionListener(new AddWPDeviceAdvancedListener(this));
		deviceCombo.addActionListener(new DeviceListComboListener(this));
		nameCombo.addActionListener(new NameListComboListener(this));
		hostField.addKeyListener(new HostKeyListener(this));
		cancelButton.addActionListener(new AddWPDeviceCancelListener(this));
		okButton.addActionListener(new AddWPDeviceOkListener(this));
		
		// Reselecting the current index fires the combo's action event, so DeviceListComboListener
		// fills the fields for the initially selected device at once.
		if (deviceCombo.getSelectedIndex() != -1)
		{
			deviceCombo.setSelectedIndex(deviceCombo.getSelectedIndex());
		}
	}
	
	public WPDevice getSelectedDevice()
	{
		int selectedIndex = deviceCombo.getSelectedIndex();
		return devices.get(selectedIndex).getRight();
	}
	
	public String getDeviceName()
	{
		return getNameField().getText();
	}
	
	public String getHost()
	{
		return hostField.getText();
	}

	public void updateOkEnabled(String name) {
		if (name == null || name.isEmpty()) {
			okButton.setEnabled(false);
			return;
		}
		DeviceManager deviceManager = DeviceManager.getInstance();
		boolean isValid = (deviceManager.isValid(name, getSelectedDevice()));
		// True when the name is the device's original name or no registered device has it; in add
		// mode originalName is null, so only findDevice decides.
		boolean isDuplicateName = name.equals(originalName) || null == deviceManager.findDevice(name);
		this.okButton.setEnabled(isValid && isDuplicateName);
	}

	final JTextField getNameField() {
		// Returns the plain name field when buildLayout created one, otherwise the text editor
		// inside the name combo.
		return ObjectUtil.defaultIfNull(nameField, (JTextField) nameCombo.getEditor().getEditorComponent());
	}
	
	final void refreshNameCombo() {
		nameCombo.setModel(new DefaultComboBoxModel<String>(devices.getMiddles()));
		// Copies the selected triple's name into the plain field; the fresh model selects index 0,
		// so with one device the field shows that device's name.
		if (nameField != null && devices.getMiddles().size() > 0) {
			nameField.setText(devices.getMiddles().get(nameCombo.getSelectedIndex()));
		}
	}
}
