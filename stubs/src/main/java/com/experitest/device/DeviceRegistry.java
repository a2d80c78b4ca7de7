// Stand-in for the maker's device library: the devices the engine's session works with (those the
// studio opened in tabs), and the handler closing and deselecting them.
package com.experitest.device;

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

    /** The generic info of a device or agent. */
    public DeviceGenericInfo getDeviceInfo(Object device) {
        return GenericInfoProvider.getInstance().getInfo(device);
    }
}
