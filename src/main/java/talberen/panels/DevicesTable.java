/*
 * Shows the devices as a sortable Swing table and builds its right-click menu from the current
 * selection. The model, the popup menu and the menu items are static, so all instances share them.
 * The constructor sets the model, renderers and listeners, and hands the table to several
 * singleton device actions. A device listener calls back on device changes, and the table then
 * refreshes the model and reselects the same devices. Each selection change is reported to the
 * ApplicationController.
 */
package talberen.panels;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;

import talberen.actions.AddDeviceAction;
import talberen.actions.EditDeviceAction;
import talberen.actions.ExchangeAction;
import talberen.actions.JavascriptConsoleAction;
import talberen.actions.TalbeRenAction;
import talberen.actions.OpenDeviceAction;
import talberen.actions.RemoveDeviceAction;
import talberen.actions.ShowConnectivityStatusAction;
import talberen.app.appmanager.ApplicationTableContract;
import talberen.app.controller.ApplicationController;
import talberen.app.widget.infra.StyledTable;
import talberen.scriptbuilder.HintPainter;

import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

import com.experitest.utils.Messages;

/**
 * DevicesTable is responsible for display and logic of the Devices table in the devices panel.
 */
public class DevicesTable extends StyledTable {
    /**
     * Replaced by every constructor call, so it refers to the model of the table built last;
     * RestoreSelectionRunnable fires data changes on it.
     */
    static AbstractTableModel tableModel;
    /**
     * Replaced by a new menu on every buildPopupMenu call; the items below are recreated with it.
     */
    static JPopupMenu popupMenu = new JPopupMenu();

    private static JMenuItem copyItem;
    private static JMenuItem alwaysOnTopItem;
    private static JMenuItem rebootItem;
    private static JMenuItem getLogItem;
    private static JMenuItem bandwidthItem;
    private static JMenuItem releaseItem;
    private static JMenuItem reserveItem;
    private static JMenuItem connStatusItem;
    static String[] columnNames = Messages.getStringArray("deviceTableColumnNames[]");
    /**
     * Created when the class is initialized; getInstance builds a new table only if this is null.
     */
    private static DevicesTable instance = new DevicesTable();
    static int lastSelectedRow = -1;
    protected Logger _log = Logger.getLogger(getClass());

    /**
     * Posts the refresh to the Swing event queue so it runs after the current event has finished.
     */
    final void restoreSelectionLater() {
        SwingUtilities.invokeLater(new RestoreSelectionRunnable(this));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawn after the table so the hint appears on top of the rows; it is passed the row count
        // and the first selected row, which is -1 when nothing is selected.
        HintPainter.getInstance().paintDeviceHint(g, getRowCount(), getSelectedRow());
    }

    public DevicesTable() {
        setName("DevicesTable");
        // The model has to be in place first: setupColumnWidths reads columns 0 to 3 from the
        // column model, and the sorter is built on getModel().
        createTableModel();
        setModel(tableModel);

        setupRenderers();
        setupMouseListener();
        registerDeviceListener();
        setupSorterAndListeners();
    }

    public static DevicesTable getInstance() {
        if (instance == null) {
            instance = new DevicesTable();
        }
        return instance;
    }

    /**
     * Each call replaces the shared static model.
     */
    private static void createTableModel() {
        tableModel = new DeviceTableModel();
    }

    public String getSelectedDeviceName() {
        int index = getSelectedRow();

        // Column 0 holds the Device; the name returned is the text after the first colon, so
        // "ab:cd" gives "cd", and a name without a colon comes back whole because indexOf returns
        // -1. Returns null when no row is selected.
        if (index != -1) {
            String deviceName = ((Device) getValueAt(index, 0)).getDeviceInfo().getName();

            return deviceName.substring(deviceName.indexOf(":") + 1);
        }

        return null;
    }

    public void addSelectionListener(ApplicationTableContract appMgrTableMgr) {
        // Called for every selection event, including those that are still adjusting.
        this.getSelectionModel().addListSelectionListener(e -> appMgrTableMgr.updateActionStates());
    }

    public Device getSelectedDevice() {
        int idx = getSelectedRow();

        // getValueAt takes a view row; any exception, such as a failed cast, gives null instead of
        // a device.
        if (idx != -1) {
            try {
                return (Device) getValueAt(idx, 0);
            } catch (Exception e) {
                return null;
            }
        }

        return null;
    }

    public Set<Device> getSelectedDevices() {
        int[] idx = getSelectedRows();
        Set<Device> devices = new HashSet<>();

        for (int i : idx) {
            // View rows are converted to model indexes and then looked up in DeviceManager, so
            // this depends on model row i being device i in the manager. The HashSet drops
            // duplicates, and an empty selection gives an empty set.
            devices.add(DeviceManager.getInstance().getDevice(convertRowIndexToModel(i)));
        }

        return devices;
    }

    private void setupRenderers() {
        setupColumnWidths();
        // Renderers are picked by each column's class, so the cell type decides the renderer.
        setDefaultRenderer(ImageIcon.class, new IconOrTextCellRenderer(this));
        setDefaultRenderer(Device.class, new DeviceCellRenderer(this));
        setDefaultRenderer(String.class, StyledTable.highlightRenderer);
        setDefaultRenderer(DeviceEventType.class, new LabelCellRenderer(this));
    }

    private void setupColumnWidths() {
        getColumnModel().getColumn(0).setPreferredWidth(125);
        getColumnModel().getColumn(1).setPreferredWidth(65);
        getColumnModel().getColumn(2).setPreferredWidth(50);
        getColumnModel().getColumn(3).setPreferredWidth(65);
    }

    private void setupMouseListener() {
        addMouseListener(new DeviceTableMouseListener(this));
    }

    /**
     * Builds the right click popup menu.
     */
    final void buildPopupMenu() {
        // A fresh menu is made on every call; with nothing selected it is left empty.
        popupMenu = new JPopupMenu();

        if (getSelectedRow() < 0) {
            return;
        }

        // Starts true and is ANDed over every selected device, so it ends true only if all of them
        // are remote.
        boolean isRemote = true;
        Set<Device> selectedDevices = getSelectedDevices();
        boolean allConnected;

        copyItem = new JMenuItem();
        popupMenu.add(copyItem);
        setupCopyAction();

        releaseItem = new JMenuItem();
        releaseItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/checkin"));
        releaseItem.setToolTipText(Messages.getString("remoteDevice.ReleaseDevice.tooltip"));
        setupReleaseAction();

        reserveItem = new JMenuItem();
        reserveItem.setIcon(TalbeRenAction.loadIcon("/talberen/resources/checkin"));
        reserveItem.setToolTipText(Messages.getString("remoteDevice.ReserveDevice.tooltip"));
        setupReserveAction(selectedDevices != null);

        connStatusItem = new JMenuItem();
        connStatusItem.setToolTipText(Messages.getString("remoteDevice.ConnStatus.tooltip"));
        connStatusItem.setEnabled(true);
        connStatusItem.setAction(ShowConnectivityStatusAction.getInstance());
        ShowConnectivityStatusAction.getInstance().setDevicePanel(this);

        // The order of the adds sets the menu order: copy, always on top, reboot, get log,
        // bandwidth when shown, console, then reserve and release for remote devices, and
        // connection status last.
        addAlwaysOnTopItem(popupMenu, selectedDevices);
        addRebootItem(popupMenu, selectedDevices);
        addGetLogItem(popupMenu, selectedDevices);
        addBandwidthItem(popupMenu, selectedDevices);
        addJavascriptConsoleItem(selectedDevices);

        boolean connected = isConnected();
        // Starts from the agent connection and stays true only if every selected device is neither
        // UNAVAILABLE nor OFFLINE; with the agent connected and one of two devices OFFLINE, the
        // result is false.
        allConnected = connected;
        for (Device device : selectedDevices) {
            isRemote &= device.getDeviceInfo().isRemote();
            allConnected &= device.getStatus() != DeviceEventType.UNAVAILABLE &&
                device.getStatus() != DeviceEventType.OFFLINE;
        }

        // Reserve is enabled only when the agent is connected and exactly one device is selected,
        // and it is shown only if that device is remote.
        reserveItem.setEnabled(false);

        if (isRemote) {
            popupMenu.add(reserveItem);
            if (selectedDevices.size() == 1) {
                reserveItem.setEnabled(connected);
            }
        }

        releaseItem.setEnabled(allConnected);

        if (isRemote) {
            popupMenu.add(releaseItem);
        }

        popupMenu.add(connStatusItem);
    }

    private boolean isConnected() {
        try {
            // Any exception while reading the connection result counts as not connected.
            return AgentDeviceRegistry.instance.getConnectionResult().isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    private void setupReserveAction(boolean userHasPermissions) {
        reserveItem.setAction(new ToggleDeviceConnectionAction(this, Messages.getString("remoteDevice.ReserveDevice.tooltip"),
            "Reserve Device",
            userHasPermissions));
    }

    private void setupReleaseAction() {
        releaseItem.setAction(new ReleaseDeviceAction(this, Messages.getString("remoteDevice.ReleaseDevice.tooltip"),
            "Release Device"));
    }

    private void setupCopyAction() {
        copyItem.setAction(new CopySerialNumberAction(this, Messages.getString("copy.Action.text"),
            "CopyDeviceAction"));
    }

    private void addRebootItem(JPopupMenu popToAddTo, Set<Device> selectedDevices) {
        final String rebootStr = "Reboot Device";
        rebootItem = new JMenuItem(rebootStr);
        rebootItem.setAction(new RebootDevicesAction(this, rebootStr, rebootStr));
        boolean enabled = false;

        // Enabled if at least one selected device supports reboot, not only when all of them do.
        for (Device device : getSelectedDevices()) {
            if (device != null && device.isRebootSupported()) {
                enabled = true;
            }
        }
        rebootItem.setEnabled(enabled);
        popupMenu.add(rebootItem);
    }

    private void addGetLogItem(JPopupMenu popToAddTo, Set<Device> selectedDevices) {
        final String rebootStr = "Get Log";
        getLogItem = new JMenuItem(rebootStr);
        getLogItem.setAction(new OpenFirstDeviceAction(this, rebootStr, "Reboot Device"));
        boolean enabled = false;

        // Enabled if any selected device is a real, unrestricted device that is IN_USE or ONLINE.
        for (Device device : getSelectedDevices()) {
            if (device != null && !device.isEmulator() && !device.getDeviceInfo().isRestricted() &&
                (device.getStatus().equals(DeviceEventType.IN_USE) || device.getStatus().equals(DeviceEventType.ONLINE))) {
                enabled = true;
            }
        }
        getLogItem.setEnabled(enabled);
        popupMenu.add(getLogItem);
    }

    private void addBandwidthItem(JPopupMenu popToAddTo, Set<Device> selectedDevices) {
        final String bandwidthStr = Messages.getString("show.device.bandwidth");
        bandwidthItem = new JMenuItem(bandwidthStr);
        bandwidthItem.setAction(new BandwidthInfoAction(this, bandwidthStr, bandwidthStr));
        boolean enabled = false;

        // The item is enabled only for a single ONLINE remote device; unlike the other items, it
        // is left out of the menu when not enabled.
        for (Device device : getSelectedDevices()) {
            if (device != null && device.getStatus() == DeviceEventType.ONLINE && device.getDeviceInfo().isRemote()) {
                enabled = true;
            }
        }
        if (getSelectedDevices().size() > 1) {
            enabled = false;
        }
        if (enabled) {
            popupMenu.add(bandwidthItem);
        }
    }

    /**
     * Opens the Javascript console on the page of the one selected device.
     */
    private void addJavascriptConsoleItem(Set<Device> selectedDevices) {
        JavascriptConsoleAction console = JavascriptConsoleAction.getInstance();
        JMenuItem consoleItem = new JMenuItem(console.getName(), (Icon) console.getValue(Action.SMALL_ICON));
        // The listener captures the set and takes its only element; the item is enabled only for a
        // single selection, so the set has an element when the listener runs.
        consoleItem.addActionListener(e -> console.runFor(e, selectedDevices.iterator().next(), null));
        consoleItem.setEnabled(selectedDevices.size() == 1);
        popupMenu.add(consoleItem);
    }

    private void addAlwaysOnTopItem(JPopupMenu popToAddTo, Set<Device> selectedDevices) {
        boolean updatedCapability = true;
        boolean anyNotOnTop = false;

        // The loop stops at the first null or unsupported device, which disables the item;
        // anyNotOnTop then reflects only the devices checked before it.
        for (Device device : selectedDevices) {
            if (device == null || !device.supportsAlwaysOnTop()) {
                updatedCapability = false;
                break;
            }
            if (!device.isAlwaysOnTop()) {
                anyNotOnTop = true;
            }
        }

        String cancelAlwaysOnTopActionText = Messages.getString("cancelAlwaysOnTop.Action.text");
        String alwaysOnTopActionText = Messages.getString("alwaysOnTop.Action.text");

        // If every device is already on top, the cancel text is used; with one device on top and
        // one not, anyNotOnTop is true and the plain always-on-top text is shown.
        alwaysOnTopItem = new JMenuItem(!anyNotOnTop ? cancelAlwaysOnTopActionText
            : alwaysOnTopActionText);
        alwaysOnTopItem.setAction(new AlwaysOnTopAction(this, !anyNotOnTop ? cancelAlwaysOnTopActionText
            : alwaysOnTopActionText, "AlwaysOnTop",
            selectedDevices, anyNotOnTop));
        alwaysOnTopItem.setEnabled(updatedCapability);

        popupMenu.add(alwaysOnTopItem);
    }

    private void registerDeviceListener() {
        // Device changes reach this table through the listener, which refreshes it.
        DeviceManager.getInstance().addListener(new RefreshingDeviceListener(this));
    }

    private void setupSorterAndListeners() {
        TableRowSorter<TableModel> sorter = new TableRowSorter<>(getModel());
        DeviceNameComparator deviceNameComparator = new DeviceNameComparator(this);
        DeviceTypeComparator deviceTypeComparator = new DeviceTypeComparator(this);

        // Columns 0 and 3 get their own comparators; the other columns use the sorter's defaults.
        sorter.setComparator(0, deviceNameComparator);
        sorter.setComparator(3, deviceTypeComparator);
        setRowSorter(sorter);

        // The singleton actions keep whichever table was constructed last.
        AddDeviceAction.getInstance().setTableModel((AbstractTableModel) getModel());
        RemoveDeviceAction.getInstance().setTableModel((AbstractTableModel) getModel());
        OpenDeviceAction.getInstance().setTable(this);
        AddDeviceAction.getInstance().setTable(this);
        RemoveDeviceAction.getInstance().setTable(this);
        EditDeviceAction.getInstance().setTable(this);
        ExchangeAction.getInstance().setTable(this);

        KeyStroke delete = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
        // The Delete key is bound in the input map used while the table has focus; the key "Name"
        // links it to RemoveDeviceAction in the action map.
        getInputMap().put(delete, "Name");
        getActionMap().put("Name", RemoveDeviceAction.getInstance());

        //default sorting by column 3 (ascending)
        sorter.toggleSortOrder(3);

        ListSelectionModel selectionModel = getSelectionModel();
        selectionModel.addListSelectionListener(e -> onSelectionChanged());
    }

    private void onSelectionChanged() {
        // With several rows selected, getSelectedRow gives the lowest one, so only that device is
        // reported as selected.
        int idx = getSelectedRow();

        if (ExperitestFlags.notifyApplicationChanges) {
            ApplicationController.getInstance().notifyApplicationChanged();
        }
        EditDeviceAction.getInstance().updateEnabledState();

        // A cleared selection reports null to the controller.
        if (idx == -1) {
            ApplicationController.getInstance().deviceSelected(null);
        } else {
            ApplicationController.getInstance().deviceSelected((Device) getValueAt(idx, 0));
        }
    }

    /**
     * The argument is ignored, and every call schedules a refresh.
     */
    public void onDevicesChanged(boolean everChanged) {
        restoreSelectionLater();
    }
}
