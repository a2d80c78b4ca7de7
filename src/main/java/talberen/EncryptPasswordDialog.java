/*
 * Builds the password encryption dialog: a password field, a read-only field for the encrypted
 * result, a help line, and generate, copy and close buttons. The constructor creates the widgets,
 * lays them out and then wires the listeners, in that order, because the later steps use the
 * fields that initComponents sets. Edits to the password go to EncryptPasswordFieldListener.
 * Generate fills the encrypted field using encryptionKey, and copy puts that text on the
 * clipboard.
 */
package talberen;

import com.experitest.utils.Messages;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EncryptPasswordDialog extends AppDialog {
	private JLabel passwordLabel;
	JTextField passwordField;
	private JLabel encryptLabel;
	JTextField encryptedField;
	private JLabel helpLabel;
	JButton generateButton;
	JButton copyButton;
	private JButton closeButton;
	/**
	 * Key handed to EncryptUtils.encrypt by the generate handler; it is read on each click, so a
	 * change takes effect on the next generate.
	 */
	public static String encryptionKey = "<encryption-key>";

	public EncryptPasswordDialog() {
		super(ApplicationController.getInstance().getFrame(), true);
		// Order matters: layoutComponents and registerListeners both dereference the components
		// created here.
		initComponents();
		layoutComponents();
		registerListeners();
	}

	/**
	 * Initializes the dialog components.
	 */
	private void initComponents() {
		setTitle(Messages.getString("encrypt.Dialog.title",
				new Object[0]));
		this.passwordLabel = new JLabel(Messages.getString("encryptPassword.PasswordLabel.text",
				new Object[0]));
		this.passwordField = new JTextField();
		// This document listener is the only hook registered on the password field, so it is the
		// code that reacts to typing.
		this.passwordField.getDocument().addDocumentListener(
				new EncryptPasswordFieldListener(this));
		this.encryptLabel = new JLabel(Messages.getString("encryptPassword.EncryptLabel.text",
				new Object[0]));
		this.encryptedField = new JTextField();
		// Read-only, so the generate handler is the only thing that writes it.
		this.encryptedField.setEditable(false);
		this.helpLabel = new JLabel(Messages.getString("encryptPassword.HelpLabel.text",
				new Object[0]));
		this.generateButton = new JButton(Messages.getString("encryptDialog.GenerateButton.text",
				new Object[0]));
		// Starts disabled; nothing in this class enables it, so the password field's listener must
		// do so.
		this.generateButton.setEnabled(false);
		this.copyButton = new JButton(Messages.getString("copy.Action.text",
				new Object[0]));
		// The generate handler enables this after a successful encryption, so copy cannot be used
		// before a result exists.
		this.copyButton.setEnabled(false);
		this.closeButton = new JButton(Messages.getString("close.Action.text",
				new Object[0]));
	}

	/**
	 * Layout the components on the content pane.
	 */
	private void layoutComponents() {
		JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		// The columns are a label column, a gap and a growing field column, so the real cells sit
		// in columns 1 and 3. The rows are password, a related gap, encrypted value, an unrelated
		// gap and help, so the real rows are 1, 3 and 5.
		FormLayout layout1 = new FormLayout(
				"default, $lcgap, default:grow",
				"default, $rgap, default, $ugap, default");
		JPanel inputPanel = new JPanel(layout1);
		inputPanel.setBorder(contentBorder);
		inputPanel.setBackground(panelBackground);

		inputPanel.add(this.passwordLabel, CC.xy(1, 1));
		inputPanel.add(this.passwordField, CC.xy(3, 1));
		inputPanel.add(this.encryptLabel, CC.xy(1, 3));
		// Thirty-two columns sets the field's preferred width, and pack() below sizes the dialog
		// from it.
		this.encryptedField.setColumns(32);
		inputPanel.add(this.encryptedField, CC.xy(3, 3));
		// CC.xywh(1, 5, 3, 1) places the help text at column 1, row 5, three columns wide, so it
		// spans both fields and the gap between them.
		inputPanel.add(this.helpLabel, CC.xywh(1, 5, 3, 1));
		contentPane.add(inputPanel, "Center");

		// The glue column pushes the buttons to the right. Columns 2, 4 and 6 hold the three
		// buttons, with related gaps between them.
		FormLayout layout2 = new FormLayout(
				"$glue, 2*($button, $rgap), $button", "pref");
		// Grouping columns 2, 4 and 6 gives the three buttons equal widths.
		layout2.setColumnGroups(new int[][]{
				{2, 4, 6}});
		JPanel botPanel = new JPanel(layout2);
		botPanel.setBorder(buttonPanelBorder);
		botPanel.add(this.generateButton, CC.xy(2, 1));
		botPanel.add(this.copyButton, CC.xy(4, 1));
		botPanel.add(this.closeButton, CC.xy(6, 1));
		contentPane.add(botPanel, "South");

		// pack() must come after every component is added because it sizes the window from their
		// preferred sizes; centering then uses that size.
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	/**
	 * Registers listeners for the controls.
	 */
	private void registerListeners() {
		// Closing the window from its frame disposes the dialog, the same end result as the close
		// button.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);

		this.copyButton.addActionListener(new CopyEncryptedListener(this));
		this.generateButton.addActionListener(new GenerateEncryptedListener(this));
		this.closeButton.addActionListener(new CloseEncryptDialogListener(this));
	}
}
