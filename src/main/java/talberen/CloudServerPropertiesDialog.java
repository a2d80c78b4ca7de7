/*
 * A modal dialog over the application frame that edits cloud server login details, filled from a
 * CloudServerInfo, or from a new empty one when none is given. The constructor builds the fields,
 * lays them out and wires each button to its own listener class, which gets this dialog. It then
 * sets the logged-in state and the project row. saveSettings copies the fields back into any
 * CloudServerInfo. The showProjects flag decides both whether the project row shows and whether a
 * project name goes into saveSettings.
 */
package talberen;

import com.experitest.cloudserver.api.CloudServerProjectInfo;
import com.experitest.logging.LogFactory;
import com.experitest.talberen.CloudServerInfo;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;
import talberen.panels.RemoteDevicesPanel;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import org.apache.log4j.Logger;

/**
 * The cloud server to log in to: address, user, password and, when the server asks for one, the
 * project. OK connects and closes on success; Test only connects; Logout removes the server.
 */
public class CloudServerPropertiesDialog extends AppDialog {

    static Logger log = LogFactory.getLogger(CloudServerPropertiesDialog.class);

    /** The server the dialog was opened for. */
    final CloudServerInfo settings;
    /** The devices panel to refresh after a logout, null when opened on its own. */
    final RemoteDevicesPanel parentPanel;

    /**
     * Starts false and nothing in this class changes it.
     */
    public boolean accepted = false;
    /**
     * Always the opposite of the last argument given to setLoggedIn.
     */
    boolean loggedOut = false;
    /**
     * Read by updateProjectSection for visibility and by saveSettings for the project;
     * setLoggedIn(false) clears it.
     */
    boolean showProjects = false;

    JTextField hostField;
    JSpinner portSpinner;
    JCheckBox secureCheckBox;
    JTextField userField;
    JPasswordField passwordField;
    JLabel projectLabel;
    /**
     * Holds plain objects; saveSettings takes a project name only from CloudServerProjectInfo
     * items.
     */
    JComboBox<Object> projectCombo;
    private JButton testButton;
    private JButton registerButton;
    private JButton logoutButton;
    private JButton securityButton;
    private JButton cancelButton;

    public CloudServerPropertiesDialog(CloudServerInfo settings, RemoteDevicesPanel parentPanel) {
        // Modal, so showing the dialog blocks the caller until it is disposed.
        super(ApplicationController.getInstance().getFrame(), true);
        // A null argument becomes a fresh CloudServerInfo, so the getters below have an object to
        // call.
        this.settings = settings == null ? new CloudServerInfo() : settings;
        this.parentPanel = parentPanel;
        // Closing the window counts as a cancel; only a connection or a logout clears it.
        cancelled = true;
        // The build order matters: layout and listeners use the components that initComponents
        // creates.
        initComponents();
        layoutComponents();
        registerListeners();
        // Counts as logged in only with a stored, non-empty user name; a null or "" name leaves
        // Logout disabled.
        setLoggedIn(this.settings.getUserName() != null && !this.settings.getUserName().isEmpty());
        // showProjects is still false here, so the project row starts hidden.
        updateProjectSection();
        pack();
        // Placed after pack, once the size is known.
        setLocationRelativeTo(getOwner());
    }

    private void initComponents() {
        setTitle(Messages.getString("cloudServerProperties.Dialog.title"));
        hostField = new JTextField(settings.getHost() == null ? "" : settings.getHost(), 24);
        // Uses the stored port when positive and otherwise 80, within 0 to 65535 in steps of 1; a
        // stored 0 shows as 80.
        portSpinner = new JSpinner(new SpinnerNumberModel(settings.getPort() > 0 ? settings.getPort() : 80, 0, 65535, 1));
        // The "#" pattern drops grouping, so 8080 shows as "8080", not "8,080".
        portSpinner.setEditor(new JSpinner.NumberEditor(portSpinner, "#"));
        secureCheckBox = new JCheckBox(Messages.getString("cloudServerProperties.SecureCheckBox.text"), settings.isSecure());
        // Not opaque, so the panel background shows behind the box.
        secureCheckBox.setOpaque(false);
        userField = new JTextField(settings.getUserName() == null ? "" : settings.getUserName());
        passwordField = new JPasswordField(settings.getPassword() == null ? "" : settings.getPassword());
        projectLabel = new JLabel(Messages.getString("cloudServerProperties.ProjectLabel.text"));
        projectCombo = new JComboBox<Object>();
        // okButton is inherited from AppDialog; only its text is set here.
        okButton.setText(Messages.getString("ok.Action.text"));
        testButton = new JButton(Messages.getString("cloudServerProperties.TestButton.text"));
        registerButton = new JButton(Messages.getString("cloudServerProperties.RegisterButton.text"));
        logoutButton = new JButton(Messages.getString("cloudServerProperties.LogoutButton.text"));
        securityButton = new JButton(Messages.getString("cloudServerProperties.SecurityButton.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    private void layoutComponents() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // Five columns: right-aligned labels, growing fields, a gap, then side controls; the
        // controls use rows 1, 3, 5, 7 and 9, with 3dlu gaps between them.
        FormLayout layout = new FormLayout("right:pref, 3dlu, pref:grow, 7dlu, pref", "p, 3dlu, p, 3dlu, p, 3dlu, p, 3dlu, p");
        JPanel panel = new JPanel(layout);
        panel.setBorder(compoundBorder);
        panel.setBackground(panelBackground);
        panel.add(new JLabel(Messages.getString("cloudServerProperties.HostLabel.text")), CC.xy(1, 1));
        panel.add(hostField, CC.xy(3, 1));
        panel.add(secureCheckBox, CC.xy(5, 1));
        panel.add(new JLabel(Messages.getString("cloudServerProperties.PortLabel.text")), CC.xy(1, 3));
        // Left-aligned, so the spinner keeps its preferred width and does not stretch.
        panel.add(portSpinner, CC.xy(3, 3, CC.LEFT, CC.DEFAULT));
        panel.add(new JLabel(Messages.getString("cloudServerProperties.UserLabel.text")), CC.xy(1, 5));
        panel.add(userField, CC.xy(3, 5));
        panel.add(registerButton, CC.xy(5, 5));
        panel.add(new JLabel(Messages.getString("cloudServerProperties.PasswordLabel.text")), CC.xy(1, 7));
        panel.add(passwordField, CC.xy(3, 7));
        panel.add(securityButton, CC.xy(5, 7));
        panel.add(projectLabel, CC.xy(1, 9));
        panel.add(projectCombo, CC.xy(3, 9));
        contentPane.add(panel, BorderLayout.CENTER);

        // Expands to glue, then buttons in columns 2, 4, 6, 8 and 10 with gaps between. Logout
        // takes 2, Test 4, OK 8 and Cancel 10, and column 6 stays empty, which spaces Test apart
        // from OK.
        layout = new FormLayout("$glue, 4*($button, $rgap), $button", "pref");
        JPanel buttonPane = new JPanel(layout);
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(logoutButton, CC.xy(2, 1));
        buttonPane.add(testButton, CC.xy(4, 1));
        buttonPane.add(okButton, CC.xy(8, 1));
        buttonPane.add(cancelButton, CC.xy(10, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);
    }

    private void registerListeners() {
        // Closing the window disposes the dialog with cancelled still true, as set in the
        // constructor.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        okButton.addActionListener(new OkCloudActionListener(this, this));
        testButton.addActionListener(new TestCloudActionListener(this, this));
        logoutButton.addActionListener(new LogoutActionListener(this, this));
        registerButton.addActionListener(new RegisterCloudActionListener(this));
        securityButton.addActionListener(new CloudSecurityAction(this));
        cancelButton.addActionListener(new CancelCloudDialogListener(this));
    }

    /**
     * Writes what the fields hold into the given details.
     */
    public void saveSettings(CloudServerInfo info) {
        // The host and user are trimmed; the password below is kept exactly as typed.
        info.setHost(hostField.getText().trim());
        info.setPort(((Number) portSpinner.getValue()).intValue());
        info.setSecure(secureCheckBox.isSelected());
        info.setUserName(userField.getText().trim());
        info.setPassword(new String(passwordField.getPassword()));
        // The project is null when the row is hidden, when nothing is selected, or when the
        // selection is not a CloudServerProjectInfo.
        Object project = showProjects ? projectCombo.getSelectedItem() : null;
        info.setLoginProjectId(project instanceof CloudServerProjectInfo ? ((CloudServerProjectInfo) project).getName() : null);
    }

    /**
     * The project row shows only while the server asks for a project.
     */
    void updateProjectSection() {
        projectLabel.setVisible(showProjects);
        projectCombo.setVisible(showProjects);
        // Repacks so the dialog grows or shrinks as the row appears or goes.
        pack();
    }

    void setLoggedIn(boolean loggedIn) {
        loggedOut = !loggedIn;
        logoutButton.setEnabled(loggedIn);
        // The fields stay editable whether or not the user is logged in.
        hostField.setEnabled(true);
        portSpinner.setEnabled(true);
        userField.setEnabled(true);
        passwordField.setEnabled(true);
        // Only logging out touches the project row; logging in leaves showProjects as it was.
        if (!loggedIn) {
            showProjects = false;
            updateProjectSection();
        }
    }
}
