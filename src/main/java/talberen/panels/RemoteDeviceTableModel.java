/*
 * Table model that presents the owner's device list, one row per device, as status and platform
 * icons, name, OS version, model, a reservation icon and reserved-for text. Column headers come
 * from a message bundle array, and every value is read live from owner.devices, so the owner has
 * to fire table events after changing that list.
 */
package talberen.panels;

import com.experitest.device.DeviceCategories;
import com.experitest.image.agent.device.AgentDevice;

import javax.swing.table.AbstractTableModel;

import com.experitest.utils.Messages;

class RemoteDeviceTableModel extends AbstractTableModel implements StatusIcons {
	protected String[] columnNames;
	
	final RemoteDevicesPanel owner;

	RemoteDeviceTableModel(RemoteDevicesPanel owner) {
		super();
		columnNames = Messages.getStringArray("remoteDevice.SimplifyColumnNames[]");
		this.owner = owner;
	}

	public int getRowCount() {
		if (owner.devices == null) {
			return 0;
		} else {
			return owner.devices.size();
		}
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public Class<?> getColumnClass(int column) {
		// Infers the type from row 0; with no devices getValueAt returns null, so the column
		// reports String until data arrives.
		Object obj = getValueAt(0, column);
		return obj != null ? obj.getClass() : String.class;
	}

	public Object getValueAt(int row, int column) {
		if (owner.devices == null || owner.devices.isEmpty()) {
			return null;
		}

		AgentDevice device = owner.devices.get(row);
		boolean isWear;

		switch (column) {
		case 0: // device status
			// Matched by substring in the order tested, so a status containing two of these words
			// resolves to the first one checked; anything unmatched gets the exclamation icon.
			if (device.getDeviceStatus().contains("online")) {
				return onlineIcon;
			} else if (device.getDeviceStatus().contains("offline")) {
				return offlineIcon;
			} else if (device.getDeviceStatus().contains("unauthorized")) {
				return unauthorizedIcon;
			} else if (device.getDeviceStatus().contains("error")) {
				return errorIcon;
			} else {
				return exclamationIcon;
			}
		case 1: // device platform
			if (device.getDeviceType().contains("ANDROID")) {
				isWear = false;
				// If reading or normalizing the category fails, a warning is logged and the plain
				// Android icon is used.
				try {
					String category = device.getDeviceDetails().getDeviceCategory();
					String categoryString = DeviceCategories.normalize(category);
					if (categoryString.equals(DeviceCategories.WEAR)) {
						isWear = true;
					}

				} catch (Exception ex) {
					RemoteDevicesPanel.log.warn(
							"Cloud version does not support device categories: "
									+ ex.getMessage());
				}
				return isWear ? androidWearIcon : androidIcon;
			} else if (device.getDeviceType().contains("IOS")) {
				return iosIcon;
			} else if (device.getDeviceType().contains("WP8")) {
				return windowsPhoneIcon;
			} else {
				return exclamationIcon;
			}
		case 2:
			String deviceName = device.getDeviceName();
			// When the name is just the device ID, the device description is shown instead.
			if (deviceName.equals(device.getDeviceId())) {
				deviceName = device.getDeviceDetails().getDescription();
			}

			return deviceName;

		case 3: // os version
			return device.getDeviceDetails().getOsVersion();
		case 4: // device model
			return device.getDeviceDetails().getDeviceModel();
		case 5: // reserved
			// Any status not containing unreserved, including an empty one, shows the reserved
			// icon.
			if (device.getDeviceStatus().contains("unreserved")) {
				return unreservedIcon;
			} else {
				return reservedIcon;
			}
		case 6: // reserved for
			return device.getReservedFor();
		default:
			throw new IllegalArgumentException("column " + column);
		}
	}

	public String getColumnName(int i) {
		return (columnNames[i]);
	}
}
