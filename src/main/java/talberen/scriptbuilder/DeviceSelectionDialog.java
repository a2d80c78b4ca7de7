/*
 * Dialog that lets the user pick an online, non-emulator device and edit the input value of each
 * enabled command in the owning ScenarioDocument. Table edits go through InputTableModel into the
 * values map, keyed by enabled-command row index, and stay there until applyEnteredValues copies
 * them into the steps' input parameters. The OK button carries two listeners: one applies the
 * values and disposes the dialog, and the other sets the confirmed flag and disposes it. Cancel
 * sets the cancelled flag instead. Callers read the chosen device with getSelectedDevice after the
 * dialog closes.
 */
package talberen.scriptbuilder;

import com.experitest.device.Device;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.talberen.scenario.StepParameter;
import com.experitest.utils.Messages;
import talberen.AppDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;

public class DeviceSelectionDialog extends AppDialog {
	final ScenarioDocument owner;

	/**
	 * Pending table edits keyed by enabled-command row index; a key only matches its step while
	 * the set of enabled commands stays the same between editing and applying.
	 */
	HashMap<Integer, String> values = new HashMap<Integer, String>();

	public DeviceSelectionDialog(ScenarioDocument owner) {
		super(ApplicationController.getInstance().getFrame(), true);
		this.owner = owner;
		initComponents();
	}

	/**
	 * Returns null when no device qualified, since the combo model is then empty.
	 */
	public Device getSelectedDevice() {
		return (Device) deviceComboBox.getSelectedItem();
	}

	private void initComponents() {
		this.deviceLabel = new javax.swing.JLabel();
		this.deviceComboBox = new JComboBox<Device>();
		this.jScrollPane1 = new javax.swing.JScrollPane();
		this.inputTable = new StyledTable();
		this.okButton = new javax.swing.JButton();
		this.cancelButton = new javax.swing.JButton();
		// OK starts disabled and is enabled below only if at least one device qualifies.
		this.okButton.setEnabled(false);
		this.okButton.addActionListener(new DeviceDialogOkListener(this));
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		this.deviceLabel.setText(Messages
				.getString("manualInput.DeviceLabel.text"));

		Collection<Device> devices = DeviceManager.getInstance().getDevices();
		List<Device> onlineDevices = new ArrayList<Device>();
		// Only devices that are both online and not emulators are offered, so an online emulator
		// and an offline phone are both left out.
		for (Device device : devices) {
			if (device.isOnline()) {
				if (!device.isEmulator())
					onlineDevices.add(device);
			}
		}

		if (onlineDevices.size() > 0) {
			this.okButton.setEnabled(true);
		}

		this.deviceComboBox
				.setModel(new DefaultComboBoxModel<Device>(onlineDevices
						.toArray(new Device[0])));

		this.inputTable.setModel(new InputTableModel(this));
		// Column 0 shows the step itself and column 1 its input value, which is edited with a
		// plain text field.
		this.inputTable.getColumnModel().getColumn(0).setMinWidth(240);
		this.inputTable.getColumnModel().getColumn(0).setPreferredWidth(240);
		this.inputTable.getColumnModel().getColumn(1)
				.setCellEditor(new DefaultCellEditor(new JTextField()));

		this.inputTable
				.setDefaultRenderer(Object.class, new BorderedCellRenderer(this));

		this.jScrollPane1.setViewportView(this.inputTable);

		this.okButton.setText(Messages.getString("ok.Action.text"));
		// This is the second listener on OK; the first, added above, applies the entered values.
		this.okButton.addActionListener(new DialogOkListener(this));

		this.cancelButton.setText(Messages.getString("cancel.Action.text"));
		this.cancelButton.addActionListener(new DialogCancelListener(this));

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		// In these GroupLayout sizes, -2 and -1 are PREFERRED_SIZE and DEFAULT_SIZE, and 32767
		// lets a gap grow. This pushes the buttons to the right edge and fixes the combo at 419
		// pixels wide.
		layout.setHorizontalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.LEADING)
												.addComponent(this.jScrollPane1)
												.addGroup(
														layout.createSequentialGroup()
																.addComponent(this.deviceLabel)
																.addGap(18, 18, 18)
																.addComponent(this.deviceComboBox, -2, 419, -2)
																.addGap(0, 0, 32767))
												.addGroup(
														GroupLayout.Alignment.TRAILING,
														layout.createSequentialGroup()
																.addGap(0, 0, 32767)
																.addComponent(this.cancelButton)
																.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
																.addComponent(this.okButton)))
								.addContainerGap()));

		// Axis 0 is horizontal, so both buttons get the same width.
		layout.linkSize(0, new Component[] { this.cancelButton, this.okButton });

		layout.setVerticalGroup(layout
				.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(
						layout.createSequentialGroup()
								.addContainerGap()
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(this.deviceLabel)
												.addComponent(this.deviceComboBox, -2, -1, -2))
								.addGap(18, 18, 18)
								.addComponent(this.jScrollPane1, -2, 238, -2)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
								.addGroup(
										layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
												.addComponent(this.okButton)
												.addComponent(this.cancelButton)).addContainerGap()));

		pack();
	}

	/**
	 * For each stored row, the value replaces the first input parameter of that enabled command
	 * and the document is marked changed. A command with no input parameter keeps its parameters
	 * and does not mark the document.
	 */
	public void applyEnteredValues() {

		for (int slaveActionIndex : values.keySet()) {
			ScenarioStep step = this.owner.getEnabledCommand(slaveActionIndex);
			ArrayList<StepParameter> params = step.getParameters();

			for (StepParameter param : params) {
				if (param.isInput()) {
					param.setValue(values.get(slaveActionIndex));
					this.owner.setChanged(true);
					break;
				}
			}
		}
	}

	private JButton cancelButton;

	private JComboBox<Device> deviceComboBox;

	private JLabel deviceLabel;

	private JTable inputTable;

	private JScrollPane jScrollPane1;
}
