// Stand-in for the maker's device library: the devices the engine's session works with (those the
// studio opened in tabs), the handler closing and deselecting them, and the device lists offered for parameters.
package com.experitest.device;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceRegistry {

    private static final DeviceRegistry instance = new DeviceRegistry();

    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final DeviceHandler handler = new DeviceHandler() {
        @Override
        public Device getDevice() {
            return devices.isEmpty() ? null : devices.get(devices.size() - 1);
        }

        @Override
        public void closeDevice(Device device) {
            devices.remove(device);
            device.close();
        }
    };

    public static DeviceRegistry getInstance() {
        return instance;
    }

    public void addDevice(Device device) {
        if (!devices.contains(device)) {
            devices.add(device);
        }
    }

    public DeviceHandler getDeviceHandler() {
        return handler;
    }

    /** The studio's devices of the type, all for null; STANDARD is every device that is no emulator. */
    public List<Device> getItems(DeviceType type) {
        List<Device> items = new ArrayList<>();
        for (Device d : DeviceManager.getInstance().getDevices()) {
            if (type == null || d.getDeviceType() == type || (type == DeviceType.STANDARD && !d.isEmulator())) {
                items.add(d);
            }
        }
        return items;
    }

    /** Every device the host offers, in the studio or not. */
    public List<Device> getAllItems() {
        return DeviceManager.getInstance().getHostDevices();
    }

    /** The studio's devices; only the online ones when onlineOnly. */
    public List<Device> getFilteredItems(boolean onlineOnly) {
        List<Device> items = new ArrayList<>();
        for (Device d : DeviceManager.getInstance().getDevices()) {
            if (!onlineOnly || d.isOnline()) {
                items.add(d);
            }
        }
        return items;
    }

    /** The generic info of a device or agent. */
    public DeviceGenericInfo getDeviceInfo(Object device) {
        return GenericInfoProvider.getInstance().getInfo(device);
    }
}
