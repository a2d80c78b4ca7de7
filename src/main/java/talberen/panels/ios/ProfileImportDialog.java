/*
 * Modal dialog listing iOS provisioning profiles and certificates, with a toolbar to import,
 * delete and register a developer account. The constructor builds the components, lays them out
 * and wires the listeners in that order, as layout and wiring use the fields built first.
 * Package-private fields are shared with the listener, renderer and worker classes in this
 * package, which read the table, toggle the delete button and fill the account label.
 * buildDeviceList produces the comma-separated device names that the renderer splits into a
 * tooltip.
 */
package talberen.panels.ios;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.IosDevice;
import com.experitest.device.ios.profile.ProvisioningProfile;
import com.experitest.utils.Messages;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.widget.infra.StyledTable;
import talberen.app.widget.infra.ThemedToolBar;
import talberen.app.widget.infra.ToolButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumnModel;

/** Dialog showing the list of provisioning profiles and certificates.
 *  Allows importing and deleting such provisions. */
public class ProfileImportDialog extends AppDialog {

    public ProfileImportDialog(Window owner) {
        super(owner, true);
        initComponents();
        layoutComponents();
        attachListeners();
    }

    private void initComponents() {
        setTitle(Messages.getString("profileImport.Dialog.title", new Object[0]));

        importButton = new ToolButton();
        importButton.setToolTipText(Messages.getString("profileImport.ImportButton.text", new Object[0]));
        importButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/AddDeviceAction"));

        deleteButton = new ToolButton();
        deleteButton.setToolTipText(Messages.getString("profileImport.DeleteButton.text", new Object[0]));
        deleteButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RemoveDeviceAction"));
        // Disabled until ProfileSelectionListener sees a selected row.
        deleteButton.setEnabled(false);

        registerButton = new ToolButton();
        registerButton.setToolTipText(Messages.getString("profileImport.RegisterDevAccount.text", new Object[0]));
        registerButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/RegisterDevAccount"));

        accountLabel = new JLabel();

        toolBar = new ThemedToolBar();
        toolBar.setBorder(contentBorder);
        toolBar.setFloatable(false);
        toolBar.setRollover(true);
        toolBar.setOpaque(false);
        toolBar.add(importButton);
        toolBar.add(deleteButton);
        toolBar.add(registerButton);
        // The glue pushes the account label to the right end of the toolbar.
        toolBar.add(Box.createHorizontalGlue());
        toolBar.add(accountLabel);

        // Called after accountLabel exists, since the worker fills that label when it finishes.
        refreshProfiles();

        profileTable = new StyledTable();
        profileTable.setBackground(panelBackground);
        profileTable.getTableHeader().setBackground(panelBackground);
        // configureColumns must follow the model, because it reads columns 0 to 4 from it.
        profileTable.setModel(new ProfileTableModel(this));
        configureColumns();

        closeButton = new JButton(Messages.getString("close.Action.text", new Object[0]));
    }

     /**  Loads the developer account shown in the toolbar label. */
    final void refreshProfiles() {
        new ProfileLoadWorker(this).execute();
    }

    /**   Layout */
    private void layoutComponents(){
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setLayout(new BorderLayout(0, 4));
        contentPane.setBorder(contentBorder);

        JPanel centerPanel = new JPanel();
        // One growing column; rows are a gap, the toolbar, a gap and the table, which takes the
        // remaining height.
        centerPanel.setLayout(new FormLayout(
                "default:grow",     //  columns
                "$lgap, default, $lgap, fill:default:grow"));
        centerPanel.setOpaque(false);

        centerPanel.add(toolBar, CC.xy(1, 2));

        JScrollPane profileTablePane = new JScrollPane(profileTable);
        profileTablePane.setViewportBorder(contentBorder);
        profileTablePane.setBorder(new LineBorder(theme.getLineColor()));
        centerPanel.add(profileTablePane, CC.xy(1, 4));

        contentPane.add(centerPanel, BorderLayout.CENTER);

        JPanel buttonPane = new JPanel();
        // Glue in the first column pushes the close button into the right-hand button column.
        buttonPane.setLayout(new FormLayout(
                "$glue, $button",
                "pref"));
        buttonPane.setBorder(buttonPanelBorder);
        buttonPane.add(closeButton, CC.xy(2, 1));
        contentPane.add(buttonPane, BorderLayout.SOUTH);

        // pack uses this 800 by 350 preferred size for the initial window size.
        setPreferredSize(new Dimension(800, 350));
        pack();
    }

    private void attachListeners(){
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Enter activates the close button, which goes through CloseListener.
        getRootPane().setDefaultButton(closeButton);

        importButton.addActionListener(new ImportListener(this));
        deleteButton.addActionListener(new DeleteListener(this));
        profileTable.getSelectionModel().addListSelectionListener(new ProfileSelectionListener(this));
        closeButton.addActionListener(new CloseListener(this));
        registerButton.addActionListener(new RegisterAccountListener(this));
    }

    private void configureColumns() {
        TableColumnModel columnModel = profileTable.getColumnModel();
        // Widths are preferences only; column 4 holds the device list.
        columnModel.getColumn(0).setPreferredWidth(500);
        columnModel.getColumn(1).setPreferredWidth(160);
        columnModel.getColumn(2).setPreferredWidth(80);
        columnModel.getColumn(3).setPreferredWidth(400);
        columnModel.getColumn(4).setPreferredWidth(300);    // Devices
        // Columns 1 and 4 share the renderer that adds expiry and device tooltips.
        columnModel.getColumn(4).setCellRenderer(new ProfileTableCellRenderer(this));
        columnModel.getColumn(1).setCellRenderer(new ProfileTableCellRenderer(this));
    }

    /**
     * Loaded once, when the class is initialised.
     */
    static final String[] columnNames = Messages.getStringArray("profileImport.ProfileTable.columnNames[]");

    private JButton closeButton;
    private ToolButton importButton;
    /**
     * Package-private because the listeners, renderer and worker in this package use these fields.
     */
    ToolButton deleteButton;
    private ToolButton registerButton;
    JLabel accountLabel;
    JTable profileTable;
    private JToolBar toolBar;

    public static void main(String[] args) {
        // Shows the dialog on the event thread and keeps the main thread alive for ten seconds.
        SwingUtilities.invokeLater(new ShowDialogTask());
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static String buildDeviceList(ProvisioningProfile profile) {
        // Only iOS devices with device info and a serial number are kept, since linking is checked
        // by serial number.
        List<Device> devices = DeviceManager.getInstance().getDevices();
        ArrayList<Device> iosdevs = new ArrayList();

        for (Device dev : devices) {
            if (!(dev instanceof IosDevice) || dev.getDeviceInfo() == null || dev.getDeviceInfo().getSerialNumber() == null) {
                continue;
            }
            iosdevs.add(dev);
        }

        // Example: iOS devices A, B and C where the profile links A and C gives "A,C", using each
        // device's toString; no linked device gives an empty string.
        StringBuffer sb = new StringBuffer();
        boolean isFirst = true;
        for (int i = 0; i < iosdevs.size(); i++) {
            if (profile.isLinkedTo(iosdevs.get(i).getDeviceInfo().getSerialNumber())) {
                if (!isFirst) {
                    // The comma goes before every entry but the first, so there is no trailing
                    // comma.
                    sb.append(",");
                }
                sb.append(iosdevs.get(i));
                isFirst = false;
            }
        }
        return sb.toString();
    }

}
