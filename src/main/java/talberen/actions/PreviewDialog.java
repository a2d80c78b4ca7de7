/*
 * Dialog that shows a connectivity status panel for one device, with a single button that closes
 * it. The constructor builds components and then attaches the close listener to the button
 * inherited from AppDialog.
 */
package talberen.actions;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.panels.ConnectivityStatusPanel;

import com.experitest.device.DeviceInfo;
import com.experitest.utils.Messages;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JPanel;

public class PreviewDialog extends AppDialog {
    private ConnectivityStatusPanel panel;
    private DeviceInfo device;
    
    public PreviewDialog(Frame parent, boolean modal, DeviceInfo device) {
        super(parent, modal);
        // Must be set before initComponents, because the status panel is built from this field.
        this.device = device;
        initComponents();
        registerListeners();
    }
    
    private void registerListeners() {
        okButton.addActionListener(new PreviewOkListener(this));
    }
    
    private void initComponents() {

        panel = new ConnectivityStatusPanel(this, device);
        okButton.setText(Messages.getString("close.Action.text"));

        JPanel flowPanel = new JPanel();
        // The glue column pushes the button into column 2 at the right edge.
        flowPanel.setLayout(new FormLayout("$glue, $button", "pref"));
        flowPanel.setBorder(buttonPanelBorder);
        flowPanel.add(okButton, CC.xy(2, 1));

        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(panel, BorderLayout.CENTER);
        contentPane.add(flowPanel, BorderLayout.SOUTH);
        
        this.setResizable(true);
        // pack sizes the dialog to its preferred 800x700; resizing cannot go below 500x300.
        setPreferredSize(new Dimension(800, 700));
        setMinimumSize(new Dimension(500, 300));
        pack();
    }
}
