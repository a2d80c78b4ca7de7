/*
 * Dialog that collects a file name for saving the current script. The constructor runs three steps
 * in a fixed order: create the components, lay them out, attach listeners, since layout and
 * listeners both use the fields the first step creates. The name field is package-visible so the
 * name, OK and cancel listeners in this package can read it. isValidFileName rejects any name that
 * contains a character from INVALID_CHARS. scriptFile starts null, and getScriptFile returns
 * whatever code outside this class has stored in it.
 */
package talberen.actions;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.FileChooserUtils;

import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * This is a dialog to allow saving the current script.
 */
public class SaveTestDialog extends AppDialog {


	private JButton cancelButton;
	/**
	 * Package-visible for the listeners in this package.
	 */
	JTextField fileNameField;

	/**
	 * @param parent
	 *            the parent frame to which the dialog belongs.
	 * @param modal
	 *            the flag indicating whether the dialog is modal.
	 */
	public SaveTestDialog(final Frame parent, final boolean modal) {
		super(parent, modal);
		initComponents();
		buildContent();
		addListeners();
	}
	
	/** the file into which to save the script */
	File scriptFile;

	/**
	 * Gets the file into which the script must be saved.
	 * 
	 * @return the file into which the script must be saved.
	 */
	public File getScriptFile() {
		return scriptFile;
	}

	private void initComponents() {
		setTitle(Messages.getString("save.Test.As.FileDialog.title"));
		
		fileNameField = new JTextField();
		FileChooserUtils.decorateTextField(fileNameField);
		okButton.setText(Messages.getString("save.Action.text"));
		cancelButton = new JButton(Messages.getString("cancel.Action.text"));
	}

	private void buildContent() {
		final JPanel contentPane = (JPanel) getContentPane();
		contentPane.setBorder(contentBorder);
		contentPane.setLayout(new BorderLayout());

		// Columns are label, gap and a growing field. Rows are the file name row, a gap, and the
		// note on row 3.
		FormLayout formLayout = new FormLayout(
		            "default, $lcgap, default:grow",
		            "default, $rgap, default");
		JPanel filePanel = new JPanel(formLayout);
		filePanel.setBorder(compoundBorder);
		filePanel.setBackground(panelBackground);
	
		filePanel.add(new JLabel(
		            Messages.getString("save.Test.Note")),
		            CC.xywh(1, 3, 3, 1));
		filePanel.add(
		            new JLabel(Messages.getString("save.Test.FilenameLabel.text")),
		            CC.xy(1, 1));
		filePanel.add(fileNameField, CC.xy(3, 1));
		contentPane.add(filePanel, BorderLayout.CENTER);

		FormLayout flowLayout = new FormLayout("$glue, $button, $rgap, $button", "pref");
		// Grouping columns 2 and 4 gives the save and cancel buttons equal width.
		flowLayout.setColumnGroups(new int[][] {{2, 4}});
		JPanel buttonPanel = new JPanel(flowLayout);
		buttonPanel.setBorder(buttonPanelBorder);

		buttonPanel.add(okButton, CC.xy(2, 1));
        buttonPanel.add(cancelButton, CC.xy(4, 1));

		contentPane.add(buttonPanel, BorderLayout.SOUTH);

		// pack comes before setLocationRelativeTo, so the dialog is centred using its final size.
		pack();
		setResizable(false);
		setLocationRelativeTo(getOwner());
	}

	private void addListeners() {
		// Closing the window disposes the dialog rather than only hiding it.
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		fileNameField.getDocument().addDocumentListener(new SaveTestNameListener(this));
		okButton.addActionListener(new SaveTestOkListener(this));
		cancelButton.addActionListener(new SaveTestCancelListener(this));
	}

	/**
	 * Scans for each invalid character in turn. Example: "report:v2" returns false because of ':'.
	 * An empty name returns true, since no character is found.
	 */
	final boolean isValidFileName() {
		final String name = fileNameField.getText();
		// The assert is checked only when assertions are enabled with -ea.
		assert name != null;
		for (final char invalidChar : INVALID_CHARS) {
			if (name.contains(String.valueOf(invalidChar))) {
				return false;
			}
		}
		return true;
	}

	private static final char[] INVALID_CHARS = new char[] { '/', '\n', '\r',
	                                                        '\t', '\0', '\f', '`',
	                                                        '?', '*', '\\', '<',
	                                                        '>', '|', '\"', ':' };
	
	/**
	 * Displays the dialog.
	 * 
	 * @param args
	 *            the command line arguments (none).
	 */
	public static void main(final String[] args) {
		// Builds and shows the dialog on the event thread so it can be viewed on its own.
		SwingUtilities.invokeLater(new SaveTestDialogLauncher());
	}
	
	
}
