/*
 * Edits a ProxySettings object that is loaded at construction. Each checkbox click and text edit
 * calls validateFields. That method copies every widget value into settings, then enables the
 * host, port, exclude, username and password fields only when the proxy is enabled and not using
 * system settings. OK is enabled only when that manual mode has a non-blank host and a positive
 * port, or when manual mode is off. OK and Cancel only set the confirmed and cancelled flags and
 * dispose; callers read the edited object through getSettings.
 */
package talberen;

import com.experitest.talberen.ProxySettings;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.app.controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public class ProxySettingsDialog extends AppDialog
{
	/**
	 * Loaded in the constructor and changed in place by applySettings on each validation.
	 */
	private ProxySettings settings = null;

    public ProxySettingsDialog()
    {
        super(ApplicationController.getInstance().getFrame(), true);
        this.setTitle("Proxy Settings");
        
        // Settings are loaded before initComponents because each widget is created from the loaded
        // values.
        settings = new ProxySettings();
        settings.load();
        
        initComponents();
        buildLayout();
        addListeners();
        // This first validation runs after addListeners has disabled OK, so OK and the field
        // states start out matching the loaded settings.
        validateFields();
        pack();
    }
    
    private void initComponents()
    {
        enableProxyBox = new JCheckBox("Enable Proxy");
        enableProxyBox.setSelected(settings.isEnabled());
        enableProxyBox.setBackground(new Color(0xffffff));
        enableProxyBox.addActionListener(new EnableProxyListener(this));
        
        useSystemBox = new JCheckBox("Use system settings");
        useSystemBox.setBackground(new Color(0xffffff));
        useSystemBox.setSelected(settings.isUseSystem());
        useSystemBox.addActionListener(new UseSystemProxyListener(this));
        
        hostLabel = new JLabel("Host:");
        hostField = new JTextField(settings.getHost());
        
        portLabel = new JLabel("Port:");
        // An unset port stored as -1 shows as an empty field. Parsing that empty text later fails,
        // so the port stays -1 and, in manual mode, OK stays disabled.
        String port = String.valueOf(settings.getPort());
        if(port.equals("-1")) port = ""; 
        portField = new JTextField(port);
        
        excludeLabel = new JLabel("Exclude:");
        excludeField = new JTextField(settings.getExcludes());
        
        usernameLabel = new JLabel("Username:");
        usernameField = new JTextField(settings.getUsername());
        
        passwordLabel = new JLabel("Password:");
        passwordField = new JPasswordField(settings.getPassword());
        
        okButton  = new JButton(Messages.getString("ok.Action.text"));
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
        
        
        // Starts as cancelled, so a dialog closed by its window frame, without either button,
        // still counts as cancelled.
        cancelled = true;
    }
    
    private void buildLayout()
    {
        JPanel contentPanel = (JPanel)getContentPane();
        contentPanel.setBorder(contentBorder);
        contentPanel.setLayout(new BorderLayout());

        // Seventeen rows: widgets go on odd rows 1 to 13 with $rgap gaps between them. Labels sit
        // in column 1, fields in the growing column 3, and the checkboxes span all three columns.
        FormLayout layout = new FormLayout(
            "default, $lcgap, default:grow",
            "8*(default, $rgap), default");
        JPanel panel = new JPanel(layout);
        panel.setBorder(contentBorder);
        panel.setBackground(panelBackground);
        
        panel.add(enableProxyBox, CC.xywh(1, 1, 3, 1));
        panel.add(useSystemBox, CC.xywh(1, 3, 3, 1));
        
        panel.add(hostLabel, CC.xy(1, 5));
        panel.add(hostField, CC.xy(3, 5));
        
        panel.add(portLabel, CC.xy(1, 7));
        panel.add(portField, CC.xy(3, 7));
        
        panel.add(excludeLabel, CC.xy(1, 9));
        panel.add(excludeField, CC.xy(3, 9));
        
        panel.add(usernameLabel, CC.xy(1, 11));
        panel.add(usernameField, CC.xy(3, 11));
        
        panel.add(passwordLabel, CC.xy(1, 13));
        panel.add(passwordField, CC.xy(3, 13));

        
        contentPanel.add(panel, BorderLayout.CENTER);

        layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        // Grouping columns 2 and 4 gives OK and Cancel the same width, and the leading $glue
        // pushes both to the right.
        layout.setColumnGroups(new int[][] { { 2, 4 } });

        panel = new JPanel(layout);
        panel.setBorder(buttonPanelBorder);
        panel.add(okButton, CC.xy(2, 1));
        panel.add(cancelButton, CC.xy(4, 1));

        contentPanel.add(panel, BorderLayout.SOUTH);
        // The fixed 300 by 300 preferred size is set before pack, so the dialog takes that size
        // rather than its content's own.
        setPreferredSize(new Dimension(300, 300));
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }
    
    private void addListeners()
    {
        okButton.addActionListener(new ProxyOkListener(this));
        // OK starts disabled; the constructor's validateFields call then sets it from the loaded
        // values.
        okButton.setEnabled(false);
        cancelButton.addActionListener(new ProxyCancelListener(this));
        
        // One listener instance is shared by all five text fields; the checkboxes trigger
        // validation through their own action listeners.
        DocumentListener listener = new ProxyFieldsListener(this);
        portField.getDocument().addDocumentListener(listener);
        hostField.getDocument().addDocumentListener(listener);
        excludeField.getDocument().addDocumentListener(listener);
        usernameField.getDocument().addDocumentListener(listener);
        passwordField.getDocument().addDocumentListener(listener);
    }
    
    final void validateFields()
    {
    	boolean valid = true;
    	// Copying the widget values in first makes the checks below use what is on screen, not
    	// what was loaded.
    	applySettings();
    	boolean enabled = settings.isEnabled();
    	boolean manual = !settings.isUseSystem();
        // The use-system checkbox itself is greyed out while the proxy is disabled.
        useSystemBox.setEnabled(enabled);
        hostField.setEnabled(enabled && manual);
        portField.setEnabled(enabled && manual);
        excludeField.setEnabled(enabled && manual);
        usernameField.setEnabled(enabled && manual);
        passwordField.setEnabled(enabled && manual);
        
        // Host and port are checked only in manual mode. With system settings in use, an empty
        // host still leaves OK enabled; in manual mode, a host of "  " disables OK because trim
        // leaves it empty.
        if(enabled && manual) {
        	if(settings.getHost().trim().isEmpty())
        		valid = false;
        	// Port 0 and negative numbers fail, including the -1 used for an unset port.
        	if (settings.getPort() <= 0)
        		valid = false;
        }

        okButton.setEnabled(valid);
    }
    
    private void applySettings()
    {
    	settings.setEnabled(enableProxyBox.isSelected());
    	settings.setUseSystem(useSystemBox.isSelected());
    	settings.setHost(hostField.getText());
    	try {
    		// A failed parse leaves the last parsed port in settings. Editing 8080 to 8080x keeps
    		// 8080, and clearing the field keeps the last port that parsed.
    		settings.setPort(Integer.parseInt(portField.getText()));
    	}
    	catch(Exception e) {
    		//ignore incorrect input
    	} 	
    	settings.setExcludes(excludeField.getText());
    	settings.setUsername(usernameField.getText());
    	settings.setPassword(passwordField.getText());
    }
    
    /**
     * Returns the live object, which holds the entered values even after Cancel until
     * ProxySettingsAction discards them.
     */
    public ProxySettings getSettings()
    {
    	return settings;
    }

    private JCheckBox enableProxyBox;
    private JCheckBox useSystemBox;
    private JLabel hostLabel;
    private JLabel portLabel;
    private JLabel excludeLabel;
    private JTextField hostField;
    private JButton cancelButton;
    private JLabel usernameLabel;
    private JTextField usernameField;
    private JLabel passwordLabel;
    private JTextField passwordField;
    private JTextField excludeField;
    private JTextField portField;
}
