// Stand-in for the maker's BlackBerry agent: asks which BlackBerry device to add and its password.
package com.experitest.image.agent.bb;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

public class BBDeviceDialog extends JDialog {

    private final JComboBox<Object> devices;
    private final JPasswordField password = new JPasswordField(16);
    private boolean approved;

    public BBDeviceDialog(Frame owner, List<?> deviceIds) {
        super(owner, "Add BlackBerry device", true);
        devices = new JComboBox<>(deviceIds.toArray());
        JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
        fields.add(new JLabel("Device"));
        fields.add(devices);
        fields.add(new JLabel("Password"));
        fields.add(password);
        JButton ok = new JButton("OK");
        ok.setEnabled(!deviceIds.isEmpty());
        ok.addActionListener(e -> {
            approved = true;
            dispose();
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel();
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(owner);
    }

    public boolean isApproved() {
        return approved;
    }

    public String getDeviceId() {
        Object id = devices.getSelectedItem();
        return id == null ? null : id.toString();
    }

    public String getPassword() {
        return new String(password.getPassword());
    }
}
