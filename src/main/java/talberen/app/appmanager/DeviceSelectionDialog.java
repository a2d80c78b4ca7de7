/*
 * Builds the device-selection dialog. A device combo box and label sit on top, a side toolbar is
 * on the right, the given table is in a scroll pane below, and a Close button is at the bottom.
 * The constructor creates the components first, then styles them, lays them out, installs the live
 * DeviceComboModel and finally attaches the selection listener. Choosing a device tells
 * ApplicationController about it and asks the owner to start the device.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ThemedToolBar;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.MatteBorder;

import org.apache.log4j.Logger;

public class DeviceSelectionDialog extends AppDialog {
    final Logger log = Logger.getLogger(DeviceSelectionDialog.class);
    private JLabel devicesLabel;
    private JButton closeButton;
    private StyledTable table;
    private ThemedToolBar sidePanel;
    private JComboBox<Device> deviceCombo;
    private DeviceActions owner;


    public DeviceSelectionDialog(StyledTable table, ThemedToolBar sidePanel, DeviceActions owner) {
        super(null, false);

        this.table = table;
        this.sidePanel = sidePanel;
        this.owner = owner;

        // initComponents must run first, because later steps style, place and fill the components
        // it creates.
        initComponents();
        setupDialog();
        initContentPane();
        loadDevices();
        // The selection listener is attached only after the device model has been installed.
        bindListeners();

        closeButton.addActionListener(e ->dispose());
    }

    @Override
    public void dispose() {
        super.dispose();
    }

    private void initComponents() {
        deviceCombo = new JComboBox<>();
        devicesLabel = new JLabel(Messages.getString("appManager.DevicesLabel.text"));
        closeButton = new JButton(Messages.getString("close.Action.text"));
    }

    private void setupDialog() {
        setTitle(Messages.getString("appManager.Dialog.title"));
        sidePanel.setOpaque(false);
        sidePanel.setBorderPainted(true);
        sidePanel.setBorder(new MatteBorder(0,0,1,0, lineBorder.getLineColor()));

        table.setFillsViewportHeight(true);
        table.getTableHeader().setBackground(AppDialog.panelBackground);
        table.setBorder(BorderFactory.createEmptyBorder(0, 16, 0, 0));
        table.setBackground(AppDialog.panelBackground);
        table.getTableHeader().setBackground(panelBackground);
        // Preferred, minimum and maximum sizes are all fixed at 344 by 21 pixels, so the combo
        // does not stretch with the layout.
        deviceCombo.setPreferredSize(new Dimension(344, 21));
        deviceCombo.setMaximumSize(new Dimension(344, 21));
        deviceCombo.setMinimumSize(new Dimension(344, 21));
        devicesLabel.setBorder(BorderFactory.createEmptyBorder(0, 3, 0, 0));

    }

    private void initContentPane() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());
        addCenterPanel(contentPane);
        addSouthPanel(contentPane);

        setResizable(false);
        pack();
        setLocationRelativeTo(null);
    }

    private void addCenterPanel(JPanel contentPane) {
        // Columns are label, gap, growing combo, gap and side panel. Rows are gap, combo row, gap
        // and table row.
        FormLayout layout = new FormLayout(
                "default, $lcgap, default:grow, $lcgap, default",
                "$rgap, default, $rgap, default");
        JPanel panel = new JPanel(layout);
        JScrollPane scrollPane = new JScrollPane();

        scrollPane.setOpaque(false);
        scrollPane.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
        scrollPane.setViewportBorder(lineBorder);
        scrollPane.setViewportView(table);

        panel.setBorder(compoundBorder);
        panel.setBackground(AppDialog.panelBackground);
        panel.add(devicesLabel, CC.xy(1, 2));
        panel.add(deviceCombo, CC.xy(3, 2));


        // The side panel spans all four rows of column 5, and the scroll pane spans columns 1 to 4
        // of the last row.
        panel.add(sidePanel, CC.xywh(5, 1, 1, 4));
        panel.add(scrollPane, CC.xywh(1,4,4,1));
        contentPane.add(panel, BorderLayout.CENTER);

    }

    private void addSouthPanel(JPanel contentPane) {
        FormLayout southLayout = new FormLayout("$glue, $button", "pref");
        JPanel southPane = new JPanel(southLayout);
        southPane.setBorder(buttonPanelBorder);
        southPane.add(closeButton, CC.xy(2, 1));
        contentPane.add(southPane, BorderLayout.SOUTH);

    }

    public void loadDevices() {
        try {
            DeviceComboModel deviceComboModel = new DeviceComboModel(this);
            // Registering the model as a listener keeps the combo in step with devices being added
            // and changing state. On failure the combo keeps its empty default model and the error
            // is logged.
            DeviceManager.getInstance().addListener(deviceComboModel);
            this.deviceCombo.setModel(deviceComboModel);
        }
        catch (Exception e) {
            log.warn(e.getMessage(),e);
        }
    }

    private void bindListeners() {
        deviceCombo.addActionListener(e -> onDeviceSelected());
    }

    private void onDeviceSelected() {
        // The selected item comes from DeviceComboModel and is cast to a Device.
        ApplicationController.getInstance().deviceSelected((Device) deviceCombo.getSelectedItem());
        owner.startDevice();
    }



}
