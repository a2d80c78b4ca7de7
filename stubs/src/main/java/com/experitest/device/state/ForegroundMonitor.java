// Stand-in for the maker's device library: watches whether an app is in the foreground on each
// device and tells the listeners registered for that device.
package com.experitest.device.state;

import com.experitest.device.Device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ForegroundMonitor {
    INSTANCE;

    private final Map<Device, Map<Object, ForegroundListener>> listeners = new ConcurrentHashMap<>();

    public void addListener(Device device, Object key, ForegroundListener listener) {
        listeners.computeIfAbsent(device, d -> new ConcurrentHashMap<>()).put(key, listener);
    }

    public void removeListener(Device device, Object key) {
        Map<Object, ForegroundListener> forDevice = listeners.get(device);
        if (forDevice != null) {
            forDevice.remove(key);
        }
    }

    public void foregroundChanged(Device device, boolean foreground) {
        Map<Object, ForegroundListener> forDevice = listeners.get(device);
        if (forDevice != null) {
            for (ForegroundListener l : forDevice.values()) {
                l.onForegroundChanged(device, foreground);
            }
        }
    }
}
