/*
 * Modal dialog that collects a license key, first name, surname and email. The OK button starts
 * disabled. Each edit to any field runs validateFields, which highlights invalid fields in yellow
 * and enables OK only when all four are acceptable. getRegistration then packs the trimmed values
 * into a Registration.
 */
package talberen;

import com.experitest.licenseutil.Registration;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog for activate license
 *
 */
public class LicenseDialog extends AppDialog {
  private JButton cancelButton;

  private JTextField surnameField;
  private JTextField emailField;

  private JLabel pleaseLabel;
  private JLabel licenseLabel;
  private JLabel firstNameLabel;
  private JLabel emailLabel;
  private JLabel surnameLabel;
  private JTextField licenseField;
  private JTextField firstNameField;

  public LicenseDialog() {
    // true makes the dialog modal, so it blocks input to the main frame while it is open.
    super(ApplicationController.getInstance().getFrame(), true);
    setTitle(Messages.getString("licenseString.Dialog.title"));
    initComponents();
    layoutComponents();
    attachListeners();
  }

  private void initComponents() {
    pleaseLabel = new JLabel(Messages.getString("licenseString.PleaseLabel.text"));
    licenseLabel = new JLabel(Messages.getString("licenseString.LicenseLabel.text"));
    licenseField = new JTextField();
    licenseField.setColumns(24);

    firstNameLabel = new JLabel(Messages.getString("licenseString.FirstNameLabel.text"));
    firstNameField = new JTextField();

    emailLabel = new JLabel(Messages.getString("licenseString.EmailLabel.text"));
    emailField = new JTextField();

    surnameLabel = new JLabel(Messages.getString("licenseString.SurNameLabel.text"));
    surnameField = new JTextField();

    okButton = new JButton(Messages.getString("ok.Action.text"));
    cancelButton = new JButton(Messages.getString("cancel.Action.text"));
  }

  private void layoutComponents() {
    JPanel contentPane = (JPanel)getContentPane();
    contentPane.setBorder(contentBorder);
    contentPane.setLayout(new BorderLayout());

    // "4*(default, $rgap), default" expands to nine rows, so the labels and fields sit on the odd
    // rows 1, 3, 5, 7 and 9, with gaps between them.
    FormLayout layout = new FormLayout(
      "default, $lcgap, default:grow",
      "4*(default, $rgap), default");

    JPanel centerPanel = new JPanel(layout);
    centerPanel.setBorder(compoundBorder);
    centerPanel.setBackground(panelBackground);

    centerPanel.add(pleaseLabel,    CC.xywh(1, 1, 3, 1));

    centerPanel.add(licenseLabel,   CC.xy(1, 3));
    centerPanel.add(licenseField,   CC.xy(3, 3));

    centerPanel.add(firstNameLabel, CC.xy(1, 5));
    centerPanel.add(firstNameField, CC.xy(3, 5));

    centerPanel.add(surnameLabel,   CC.xy(1, 7));
    centerPanel.add(surnameField,   CC.xy(3, 7));

    centerPanel.add(emailLabel,     CC.xy(1, 9));
    centerPanel.add(emailField,	   CC.xy(3, 9));
    
    contentPane.add(centerPanel, BorderLayout.CENTER);

    FormLayout layout2 = new FormLayout("$glue, $button, $rgap, $button", "pref");
    // Grouping columns 2 and 4 gives OK and Cancel the same width.
    layout2.setColumnGroups(new int[][]{{2, 4}});
    JPanel buttonPanel = new JPanel(layout2);
    buttonPanel.setBorder(buttonPanelBorder);
    buttonPanel.add(okButton, CC.xy(2, 1));
    buttonPanel.add(cancelButton, CC.xy(4, 1));

    contentPane.add(buttonPanel, BorderLayout.SOUTH);

    pack();
    setResizable(true);
    setLocationRelativeTo(getOwner());
	}

  private void attachListeners() {
    FileChooserUtils.decorateTextField(licenseField);

    okButton.addActionListener(new LicenseDialogOkListener(this));
    // Validation runs only when a document changes, so OK must start disabled until the first edit
    // makes all fields valid.
    okButton.setEnabled(false);
    cancelButton.addActionListener(new LicenseDialogCancelListener(this));
    FieldChangeListener listener = new FieldChangeListener(this);
    emailField.getDocument().addDocumentListener(listener);
    firstNameField.getDocument().addDocumentListener(listener);
    surnameField.getDocument().addDocumentListener(listener);
    emailField.getDocument().addDocumentListener(listener);
    licenseField.getDocument().addDocumentListener(listener);
  }

  private void highlightError(JTextField field) {
    // Yellow marks a field that failed validation; clearError resets it to white.
    field.setBackground(Color.YELLOW);
  }

  private void clearError(JTextField field) {
    field.setBackground(Color.WHITE);
  }
  
  /* package */ final void validateFields() {
    boolean ok = true;
    if (!emailField.getText().matches(".+@.+\\.[a-z]+")) {
      highlightError(emailField);
      ok = false;
    } else {
      clearError(emailField);
    }
    // The non-short-circuit & makes isFilled run for every field, so each empty field is
    // highlighted even after an earlier one has failed.
    ok &= isFilled(licenseField) & isFilled(firstNameField) & isFilled(surnameField);
    okButton.setEnabled(ok);
  }

  private boolean isFilled(JTextField textField) {
    boolean ok = true;
    // Only the untrimmed text is checked, so spaces alone count as filled even though getRegistration
    // trims them.
    if (textField.getText().isEmpty()) {
      ok = false;
      highlightError(textField);
    } else {
      clearError(textField);
    }
    return ok;
  }
  
  public Registration getRegistration() {
    // The arguments are passed in the order first name, surname, email, license, each trimmed of
    // surrounding whitespace.
    return new Registration(firstNameField.getText().trim(), surnameField.getText().trim(), emailField.getText().trim(),licenseField.getText().trim());
  }
}
