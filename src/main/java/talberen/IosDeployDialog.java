package talberen;

import com.experitest.image.agent.iphone.IphoneAgent;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

// ------------------------------------------------------------------------
//

/**
 * Asks for the user and password used to deploy the iOS agent.
 */
public class IosDeployDialog extends AppDialog {
    //
    // ****************************** Constructors ******************************
    //

    /**
     * Creates an IosDeployDialog with the specified parent frame, initial
     * user and password, and the agent to deploy.
     */
    public IosDeployDialog(Frame parent, String user, String password,
            IphoneAgent agent) {
        super(parent, true);
        initFields(user, password);
        buildLayout();
        bindListeners();
        // Defaults to cancelled so that closing the window or pressing Cancel leaves cancelled
        // true; only DeployOkListener clears it.
        cancelled = true;
        // The agent is set after listeners are bound, which is fine because the listeners read it
        // only when a button is clicked.
        this.agent = agent;
    }

    //
    // ********************************* Methods ********************************
    //
    public String getUser() {
        return userField.getText();
    }

    public String getPassword() {
        return passwordField.getText();
    }

    /**
     * Instantiates the dialog's fields.
     */
    private void initFields(String user, String password) {
        setTitle(Messages.getString("iosDeployAgent.Dialog.title"));
        userLabel = new JLabel(Messages
                .getString("iosDeployAgent.UserLabel.text"));
        userField = new JTextField(user);
        passwordLabel = new JLabel(Messages
                .getString("iosDeployAgent.PasswordLabel.text"));
        // The password is shown in a plain JTextField, so it is visible as typed.
        passwordField = new JTextField(password);

        deployButton = new JButton();
        deployButton.setText(Messages
                .getString("iosDeployAgent.DeployLabel.text"));

        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
    }

    /**
     * Lays out the dialog.
     */
    private void buildLayout() {
        String cols, rows;
        FormLayout layout;
        JPanel p, panel, buttonPanel;

        panel = (JPanel) getContentPane();
        panel.setBorder(contentBorder);
        panel.setLayout(new BorderLayout());

        // Build the user and password panel

        cols = "default, $lcgap, default:grow";
        // Rows 1 and 3 hold the fields; row 2 is the gap, which is why row advances by 2.
        rows = "default, $rgap, default";
        layout = new FormLayout(cols, rows);
        p = new JPanel(layout);
        p.setBorder(compoundBorder);
        p.setBackground(panelBackground);
        int row = 1;
        p.add(userLabel, CC.xy(1, row));
        userField.setColumns(12);
        p.add(userField, CC.xy(3, row));
        row += 2;
        p.add(passwordLabel, CC.xy(1, row));
        p.add(passwordField, CC.xy(3, row));

        panel.add(p, BorderLayout.CENTER);

        // Build the button bar
        cols = "$glue, $button, $rgap, $button";
        rows = "pref";
        layout = new FormLayout(cols, rows);
        // Grouping columns 2 and 4 gives both buttons the same width.
        layout.setColumnGroups(new int[][] { { 2, 4 } });
        buttonPanel = new JPanel(layout);
        buttonPanel.setBorder(buttonPanelBorder);
        row = 1;
        buttonPanel.add(deployButton, CC.xy(2, row));
        buttonPanel.add(cancelButton, CC.xy(4, row));
        panel.add(buttonPanel, BorderLayout.SOUTH);

        // Adjust the ultimate size of the dialog
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    /**
     * Binds listeners and handlers for dialog handling: deploy and cancel
     * button handling managed by respective listeners.
     */
    private void bindListeners() {
        // Closing the window only disposes the dialog, leaving cancelled as set in the
        // constructor.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        deployButton.addActionListener(new DeployOkListener(this));
        cancelButton.addActionListener(new DeployCancelListener(this));
    }

    //
    // ********************************* Fields *********************************
    //

    /**
     * User label field.
     */
    private JLabel userLabel;
    /**
     * User field.
     */
    JTextField userField;
    /**
     * Password label field.
     */
    private JLabel passwordLabel;
    /**
     * password field.
     */
    JTextField passwordField;
    /**
     * deploy button.
     */
    private JButton deployButton;
    /**
     * cancel button.
     */
    private JButton cancelButton;
    /**
     * ios agent.
     */
    IphoneAgent agent;
}
