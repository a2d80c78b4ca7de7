/*
 * Asks whether an app should be imported from disk or from a device, using two radio buttons with
 * disk preselected and an OK button. The radio listeners keep one option selected by setting both
 * buttons by hand, since they are not in a ButtonGroup. OK passes the dialog to the application
 * controller's disk or device import and then disposes it.
 */
package talberen.app.importdialog;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ImportSourceDialog extends AppDialog {

	private JRadioButton diskRadio;
	private JRadioButton deviceRadio;

	public ImportSourceDialog(Frame parent, boolean modal) {
		super(parent, modal);

		initComponents();
		layoutComponents();
		addListeners();
	}

	private void initComponents() {
		setTitle(Messages.getString("chooseImportSource.Dialog.title"));
		diskRadio = new JRadioButton(Messages.getString("importAppFromDisk.RadioButton.text"));
		diskRadio.setSelected(true);
		diskRadio.setOpaque(false);
		deviceRadio = new JRadioButton(Messages.getString("importAppFromDevice.RadioButton.text"));
		deviceRadio.setSelected(false);
		deviceRadio.setOpaque(false);

	}

	private void layoutComponents() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		FormLayout layout = new FormLayout("default:grow", "default, $lgap, default");
		JPanel radioPanel = new JPanel(layout);
		radioPanel.setBorder(compoundBorder);
		radioPanel.setBackground(panelBackground);
		radioPanel.add(diskRadio, CC.xy(1, 1));
		radioPanel.add(deviceRadio, CC.xy(1, 3));
		contentPane.add(radioPanel, BorderLayout.CENTER);

		layout = new FormLayout("$glue, $button", "pref");
		JPanel buttonPanel = new JPanel(layout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2, 1));
		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		pack();
		this.setResizable(false);
		this.setLocationRelativeTo(this.getParent());
	}

	private void addListeners() {
		// Pressing Enter triggers OK and confirms the current choice.
		this.getRootPane().setDefaultButton(okButton);

		this.addWindowListener(new ImportSourceWindowListener(this));
		diskRadio.addActionListener(new DiskRadioListener(this));
		deviceRadio.addActionListener(new DeviceRadioListener(this));
		okButton.addActionListener(new OkButtonListener(this));

	}

	/**
	 * evt is not used; closing through the window only hides and disposes the dialog and starts no
	 * import.
	 */
	void closeDialog(WindowEvent evt) {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * A lone JRadioButton toggles off when clicked while already selected, so both states are set
	 * explicitly to keep exactly one option active.
	 */
	final void selectDisk(ActionEvent evt) {
		deviceRadio.setSelected(false);
		diskRadio.setSelected(true);
	}

	final void selectDevice(ActionEvent evt) {
		deviceRadio.setSelected(true);
		diskRadio.setSelected(false);
	}

	/**
	 * The controller receives this dialog before it is disposed here. Any state other than disk
	 * selected goes to the device import.
	 */
	final void confirm(ActionEvent evt) {
		if (diskRadio.isSelected()) {
			ApplicationController.getInstance().disposeThenImportFromDisk(this);
			this.dispose();
		} else {
			ApplicationController.getInstance().disposeThenImportFromDevice(this);
			this.dispose();
		}
	}

}
