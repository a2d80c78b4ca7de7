/*
 * Modal dialog for choosing how Android apps are signed: with a default keystore, or with a custom
 * one given by path, keystore password, alias and key password. The constructor builds the
 * widgets, lays them out and then attaches listeners, in that order, because each step uses fields
 * set by the step before. When a custom keystore is enabled, the initial values come from the
 * saved signing configuration. Otherwise they come from the "keystore" and "alias" entries of the
 * settings store. The inputs and the confirm button are package-private fields, so other classes
 * in the package, such as the listeners constructed with this dialog, can reach them.
 */
package talberen;

import com.experitest.device.instrumentation.android.AndroidSigningSettings;
import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Dialog for choosing the keystore used to sign Android applications.
 * 
 *
 */
public class AndroidSignDialog extends AppDialog {
    /**
     * Creates new form AndroidSignDialog
     */
    public AndroidSignDialog() {
        // The owner is the application's main frame. Because the dialog is modal, the call that
        // shows it blocks until the dialog closes.
        super(ApplicationController.getInstance().getFrame(), true);
        initComponents();
        layoutComponents();
        registerListeners();
    }

    /**
     * Enable or Disable fields
     * 
     * @param enabled
     *            whether the keystore fields are editable
     */
    final void setFieldsEnabled(boolean enabled) {
        // The five keystore inputs are switched on or off together.
        keystorePathBox.setEnabled(enabled);
        browseButton.setEnabled(enabled);
        keystorePasswordField.setEnabled(enabled);
        aliasField.setEnabled(enabled);
        keyPasswordField.setEnabled(enabled);
        // The confirm button ignores the enabled argument and depends only on whether the key
        // password field has text. For example, choosing the default keystore while the key
        // password is empty leaves OK disabled, and a typed key password keeps OK enabled even
        // when the inputs are disabled.
        confirmButton.setEnabled(!String.valueOf(keyPasswordField.getPassword()).isEmpty());
    }

    /**
     * Selects the custom option and fills all four inputs from the saved signing configuration.
     * Both radio states are set explicitly. The inputs are enabled before their texts are set, so
     * the confirm check inside setFieldsEnabled still sees the key password as it was before
     * loading.
     */
    private void loadSavedSettings() {
        defaultKeystoreRadio.setSelected(false);
        customKeystoreRadio.setSelected(true);
        setFieldsEnabled(true);
        keystorePathBox.setSelectedItem(AppSettings.getInstance().getSigningConfig().getKeystorePath());
        keystorePasswordField.setText(AppSettings.getInstance().getSigningConfig().getKeystorePassword());
        aliasField.setText(AppSettings.getInstance().getSigningConfig().getAlias());
        // The key password field's document listener is attached earlier in initComponents, before
        // this method is called, so this setText notifies it.
        keyPasswordField.setText(AppSettings.getInstance().getSigningConfig().getPassword());
    }

    // end of loadSavedSettings()

    private void initComponents() {
        setTitle(Messages.getString("androidSign.Dialog.title", new Object[0]));

        defaultKeystoreRadio = new JRadioButton("Use Acme keystore");
        defaultKeystoreRadio.setOpaque(false);
        defaultKeystoreRadio.setBorder(noBorder);

        customKeystoreRadio = new JRadioButton("Configure your customized keystore");
        customKeystoreRadio.setOpaque(false);
        customKeystoreRadio.setBorder(noBorder);

        keystorePathLabel = new JLabel(Messages.getString("androidApkSignConfig.KeystorePathLabel.text", new Object[0]));

        keystorePathBox = new JComboBox<String>();
        // The box is editable, so a path can be typed as well as picked from the list.
        keystorePathBox.setEditable(true);
        keystorePathBox.setRenderer(new ComboItemRenderer());

        browseButton = new JButton("Browse...");

        keystorePasswordLabel = new JLabel(Messages.getString("androidApkSignConfig.KeystorePasswordLabel.text",
                new Object[0]));
        keystorePasswordField = new JPasswordField();
        keystorePasswordField.setEditable(true);

        aliasLabel = new JLabel(Messages.getString("androidApkSignConfig.aliasLabel.text", new Object[0]));
        aliasField = new JTextField();

        keyPasswordLabel = new JLabel(Messages.getString("androidApkSignConfig.PasswordLabel.text", new Object[0]));
        keyPasswordField = new JPasswordField();
        keyPasswordField.setEditable(true);
        keyPasswordField.getDocument().addDocumentListener(new PasswordFieldListener(this));

        confirmButton = new JButton(Messages.getString("ok.Action.text", new Object[0]));
        confirmButton.setEnabled(false);

        cancelButton = new JButton(Messages.getString("cancel.Action.text", new Object[0]));

        // Uses the saved custom settings when they are enabled. Otherwise it selects the default
        // option, disables the inputs and prefills only the path and alias from the store, leaving
        // both password fields empty.
        if (AndroidSigningSettings.getInstance().isCustomKeystoreEnabled(false)) {
            loadSavedSettings();
        } else {
            defaultKeystoreRadio.setSelected(true);
            customKeystoreRadio.setSelected(false);
            setFieldsEnabled(false);
            keystorePathBox.setSelectedItem(AppSettings.getInstance().getStore().getValue("keystore"));
            aliasField.setText(AppSettings.getInstance().getStore().getValue("alias"));
        }
    }

    private void layoutComponents() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // The columns hold left-aligned labels, a 3dlu gap, the inputs, a 7dlu gap and the
        // right-aligned Browse button beside the path box. Components sit on odd rows, and the
        // 9dlu gap separates the path row from the password and alias rows.
        FormLayout layout = new FormLayout("left:pref, 3dlu, pref, 7dlu, right:pref, 3dlu, pref",
                "p, 3dlu, p, 3dlu, p, 9dlu, p, 3dlu, p, 3dlu, p");
        JPanel panel = new JPanel(layout);
        panel.setBorder(compoundBorder);
        panel.setBackground(panelBackground);

        panel.add(defaultKeystoreRadio, CC.xy(1, 1));
        panel.add(customKeystoreRadio, CC.xy(1, 3));

        panel.add(keystorePathLabel, CC.xy(1, 5));
        panel.add(keystorePathBox, CC.xy(3, 5, CC.FILL, CC.FILL));

        panel.add(browseButton, CC.xy(5, 5));

        panel.add(keystorePasswordLabel, CC.xy(1, 7));
        // Thirty-two columns set the preferred width that pack later gives the input column.
        keystorePasswordField.setColumns(32);
        panel.add(keystorePasswordField, CC.xy(3, 7));

        panel.add(aliasLabel, CC.xy(1, 9));
        panel.add(aliasField, CC.xy(3, 9));

        panel.add(keyPasswordLabel, CC.xy(1, 11));
        keyPasswordField.setColumns(32);
        panel.add(keyPasswordField, CC.xy(3, 11));

        contentPane.add(panel, BorderLayout.CENTER);

        // The glue column pushes the buttons to the right. OK and Cancel sit in columns 4 and 6,
        // which are grouped so both get the same width.
        layout = new FormLayout("$glue, 2*($button, $rgap), $button", "pref");
        layout.setColumnGroups(new int[][] { { 4, 6 } });
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(confirmButton, CC.xy(4, 1));
        buttonPane.add(cancelButton, CC.xy(6, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);

        // pack runs after every component is added, so the fixed, non-resizable size fits them
        // all. The dialog is then centred over its owner.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    private void registerListeners() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        browseButton.addActionListener(new BrowseKeystoreListener(this));

        keystorePathBox.addActionListener(new KeystorePathTooltipListener(this));

        defaultKeystoreRadio.addActionListener(new DefaultKeystoreListener(this));
        customKeystoreRadio.addActionListener(new NewKeystoreListener(this));

        confirmButton.addActionListener(new OkActionListener(this));
        // This runs after initComponents, so the confirm button is enabled when the dialog opens,
        // whatever state was set while the widgets were built. Later calls to setFieldsEnabled can
        // change it again.
        confirmButton.setEnabled(true);

        cancelButton.addActionListener(new CancelActionListener(this));
    }

    /**
     * Starts null. Nothing in this class assigns it.
     */
    public File keystoreFile = null;
    JRadioButton defaultKeystoreRadio;
    JRadioButton customKeystoreRadio;
    private JLabel keystorePathLabel;
    JComboBox keystorePathBox;
    private JLabel aliasLabel;
    JTextField aliasField;
    private JLabel keystorePasswordLabel;
    JPasswordField keystorePasswordField;
    private JLabel keyPasswordLabel;
    JPasswordField keyPasswordField;
    private JButton browseButton;
    JButton confirmButton;
    private JButton cancelButton;
} // end of class AndroidSignDialog
