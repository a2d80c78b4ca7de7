/*
 * A combo-box model that lists only the available devices from DeviceManager, recomputed on every
 * size or element query rather than kept in a stored list. DeviceSelectionDialog registers it as a
 * device listener. Device events adjust the selection and repaint the whole list, and failures are
 * logged through the dialog's logger.
 */
package talberen.app.appmanager;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;

import java.util.List;
import java.util.stream.Collectors;

import javax.swing.DefaultComboBoxModel;

class DeviceComboModel extends DefaultComboBoxModel implements DeviceListener {
    final DeviceSelectionDialog dialog;

    DeviceComboModel(DeviceSelectionDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public Device getDeviceAt(int i) {
        final List availables = DeviceManager.getInstance().getDevices()
                .stream().filter(Device::isAvailable)
                .collect(Collectors.toList());

        // Past the end it returns null. With two available devices, index 2 gives null.
        return i < availables.size() ? ((Device) availables.get(i)) : null;

    }

    @Override
    public int getSize() {
        // toIntExact throws ArithmeticException if the count does not fit in an int.
        return Math.toIntExact(DeviceManager.getInstance().getDevices()
                .stream().filter(Device::isAvailable).count());
    }

    @Override
    public Object getElementAt(int i) {
        return getDeviceAt(i);
    }

    public void onDeviceEvent(Device device, DeviceEventType eventType) {
        refreshSelection(device);
    }

    public void onDeviceAdded(Device device) {
        fireContentsChanged(this, 0, getSize() - 1);
    }

    @Override
    public void onDeviceRemoved(Device device) {
    }

    public void onDeviceUpdated(Device device) {
        refreshSelection(device);
    }

    public void onDeviceStateChanged(Device device) {
        refreshSelection(device);
    }

    private void refreshSelection(Device device) {
        try {
            // If the selected device became unavailable, the first available device is selected,
            // or null if there are none. If nothing is selected, the newly available device is
            // taken. A changed selection makes the combo box fire its action listeners, so the
            // dialog's selection handler runs for these automatic choices as well.
            if (!device.isAvailable() && getSelectedItem() == device) {
                setSelectedItem(getDeviceAt(0));
            } else if (getSelectedItem() == null && device.isAvailable()) {
                setSelectedItem(device);
            }

            fireContentsChanged(this, 0, getSize() - 1);
        }
        catch (Exception e) {
            dialog.log.warn("Device combo UI failed to refresh");
        }
    }

}
