/*
 * Table model for the devices table that reads every row from the DeviceManager singleton rather
 * than from DefaultTableModel's own storage. The row count is the manager's device count, and each
 * cell is derived from the device at that index on every call. Column names and column count come
 * from DevicesTable.columnNames, and no cell is editable. Column 0 holds the Device itself, 1 its
 * icon, 2 its OS version and 3 its type's display name.
 */
package talberen.panels;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.device.GenericInfoProvider;
import talberen.actions.TalbeRenAction;

import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableModel;

/**
 * Creates a model to handle the various parts of describing the device.
 */
class DeviceTableModel extends DefaultTableModel {

    @Override
    public int getColumnCount() {
        // Any index at or above 4 makes getColumnClass and getValueAt throw, so this array's
        // length must stay within their four cases.
        return DevicesTable.columnNames.length;
    }

    @Override
    public boolean isCellEditable(final int rowIndex, final int columnIndex) {
        return false;
    }

    @Override
    public Class<?> getColumnClass(final int columnIndex) {
        Class<?> result = null;
        switch (columnIndex) {
        case 0:
            // Declaring Device as the class lets JTable pick a default renderer registered for
            // Device in the name column.
            result = Device.class;
            break;
        case 1:
            result = ImageIcon.class;
            break;
        case 2:
            result = String.class;
            break;
        case 3:
            result = DeviceEventType.class;
            break;
        default:
            // Any column index beyond 3 fails at once with a RuntimeException.
            throw new RuntimeException("Unknown class for column #" + columnIndex);
        }
        return result;
    }

    @Override
    public int getRowCount() {
        // The count is queried from the manager on every call, so it follows the manager's current
        // device list.
        Collection<Device> devices = DeviceManager.getInstance().getDevices();
        return devices.size();
    }

    @Override
    public Object getValueAt(final int rowIndex, final int columnIndex) {
        Device device = DeviceManager.getInstance().getDevice(rowIndex);
        // A row index the manager does not resolve yields null for every column.
        if (device == null) {
            return null;
        }
        switch (columnIndex) {
        case 0:
            return device; // This is the device column
        case 1:
            ImageIcon imageIcon = TalbeRenAction.loadIcon(device.getIconPath());
            // If the icon path does not load, the device's fallback is returned instead; the cast
            // to Object lets the conditional mix the two types.
            return imageIcon != null ? imageIcon : (Object) device.getIconFallback();
        case 2:
            String os = "";
            // The OS version is looked up only for these four types; any other type leaves the
            // cell empty.
            if (device.getType().equals(DeviceEventType.AVAILABLE)|| device.getType().equals(DeviceEventType.IN_USE)
                    || device.getType().equals(DeviceEventType.OFFLINE) || device.getType().equals(DeviceEventType.RESERVED)) {
                os = GenericInfoProvider.getInstance().getInfo(device).getVersion();
            }
            // A version of "Unknown" is shown as an empty cell.
            if ("Unknown".equals(os)) {
                os = "";
            }
            return os; // This is the column that maps the operative system
        case 3:
            return device.getType().getDisplayName(); // This is the column with device type
        default:
            throw new RuntimeException("Unknown column: " + columnIndex);
        }
    }

    @Override
    public String getColumnName(final int column) {
        return DevicesTable.columnNames[column];
    }
}
