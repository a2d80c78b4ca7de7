/*
 * Dialog for connecting to or disconnecting from a remote license manager host. The constructor
 * creates the components, lays them out, then attaches ConnectListener and CancelListener. These
 * listeners read the package-visible connected flag and host field, and set the dialog's cancelled
 * and confirmed flags before disposing it. setRemoteHost switches between an editable field with a
 * Connect button and a locked field with a Disconnect button.
 */
package talberen.actions;

import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

public class FloatingLicenseDialog extends AppDialog {

	private JLabel descr1Label;
	private JLabel descr2Label;
	private JLabel remoteManagerLabel;
	/**
	 * True while the button is in Connect mode with no host. ConnectListener uses it to choose
	 * between confirming a disconnect and accepting a typed host.
	 */
	boolean connected = true;
	JTextField remoteHostField;
	private JButton cancelButton;

	public FloatingLicenseDialog(Frame frame, boolean modal) {
		super(frame, modal);
		setTitle(Messages.getString("floatingLicense.Dialog.title"));
		// Order matters: buildLayout places the components that initComponents creates, and
		// bindActions adds listeners to both buttons.
		initComponents();
		buildLayout();
		bindActions();
	}

	private void initComponents() {
		descr1Label = new JLabel(Messages
				.getString("floatingLicense.Dialog.Descr1Label.text"));
		descr2Label = new JLabel(Messages
				.getString("floatingLicense.Dialog.Descr2Label.text"));
		remoteManagerLabel = new JLabel(Messages
				.getString("floatingLicense.Dialog.RemoteManagerLabel.text"));
		remoteHostField = new JTextField();
		connected = true;
		okButton.setText(Messages
				.getString("connect.Action.text"));
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
	}

	private void buildLayout() {

		JPanel content = (JPanel) getContentPane();
		content.setBorder(contentBorder);

		content.setLayout(new BorderLayout());

		// Create a sub panel to hold the data labels and text fields.
		FormLayout layout = new FormLayout("default, $lcgap, default:grow",
				"default, $lgap, default, $rgap, default");

		JPanel panel = new JPanel(layout);
		panel.setBorder(compoundBorder);
		panel.setBackground(panelBackground);

		panel
				.add(descr1Label, CC.xywh(1, 1, 3, 1));
		panel
				.add(descr2Label, CC.xywh(1, 3, 3, 1));
		panel.add(remoteManagerLabel, CC.xy(1, 5));
		panel.add(remoteHostField, CC.xy(3, 5));

		content.add(panel, BorderLayout.CENTER);

		// Glue pushes the buttons to the right, and the column group gives both button columns
		// equal width.
		FormLayout buttonLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		buttonLayout.setColumnGroups(new int[][] { { 2, 4 } });

		JPanel buttonPanel = new JPanel(buttonLayout);
		buttonPanel.setBorder(buttonPanelBorder);
		buttonPanel.add(okButton, CC.xy(2, 1));
		buttonPanel.add(cancelButton, CC.xy(4, 1));
		content.add(buttonPanel, BorderLayout.SOUTH);

		// Enter triggers okButton and so runs ConnectListener.
		getRootPane().setDefaultButton(okButton);
		
		// pack runs first so the dialog has its final size when it is centred on its owner.
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());

	}

	private void bindActions() {
		// Closing through the window frame disposes the dialog without setting cancelled or
		// confirmed.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		okButton.addActionListener(new ConnectListener(FloatingLicenseDialog.this));
		cancelButton.addActionListener(new CancelListener(FloatingLicenseDialog.this));
	}

	public String getRemoteHost() {
		return remoteHostField.getText();
	}
	
	public void setRemoteHost(String hostStr) {
		remoteHostField.setText(hostStr);
		// null and empty both count as no host; for null the equals test is false and the second
		// test catches it.
		if ("".equals(hostStr) || hostStr == null) {
			showDisconnectedState();
		} else {
			showConnectedState();
		}
	}

	private void showConnectedState() {
		remoteHostField.setEnabled(false);
		okButton.setText(Messages.getString("disconnect.Action.text"));
		connected = false;
	}
	private void showDisconnectedState() {
		remoteHostField.setEnabled(true);
		okButton.setText(Messages.getString("connect.Action.text"));
		connected = true;
	}
	public boolean isConnected() {
		return connected;
	}
}
