// Stand-in for the maker's device library: the remote-debug and Appium sessions the host keeps for
// its devices.
package com.experitest.device.tools.remote.debug;

import com.experitest.device.Device;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteDebugManager {
    private static final RemoteDebugManager INSTANCE = new RemoteDebugManager();

    private final Set<String> debugging = ConcurrentHashMap.newKeySet();
    private final Set<String> appium = ConcurrentHashMap.newKeySet();
    private final List<DeviceStateListener> listeners = new CopyOnWriteArrayList<>();

    public static RemoteDebugManager getInstance() {
        return INSTANCE;
    }

    public void addListener(DeviceStateListener listener) {
        listeners.add(listener);
    }

    public boolean isDebugging(Device device) {
        return debugging.contains(serial(device));
    }

    public void startDebug(Device device) {
        change(device, debugging, true, "remote debug");
    }

    public void stopDebug(Device device) {
        change(device, debugging, false, "remote debug");
    }

    public boolean isAppiumRunning(Device device) {
        return appium.contains(serial(device));
    }

    public void startAppium(Device device) {
        change(device, appium, true, "appium");
    }

    public void stopAppium(Device device) {
        change(device, appium, false, "appium");
    }

    /** Ends every session (on exit). */
    public void stop() {
        for (String serial : debugging) {
            fire(serial, false);
        }
        for (String serial : appium) {
            fire(serial, false);
        }
        debugging.clear();
        appium.clear();
    }

    private void change(Device device, Set<String> sessions, boolean start, String what) {
        if (!device.isOnline()) {
            throw new IllegalStateException(device.getFullName() + " is not online");
        }
        String serial = serial(device);
        if (start ? sessions.add(serial) : sessions.remove(serial)) {
            device.addLog(what + (start ? " started" : " stopped"));
            fire(serial, start);
        }
    }

    private void fire(String serial, boolean started) {
        for (DeviceStateListener l : listeners) {
            if (started) {
                l.onDeviceConnected(serial);
            } else {
                l.onDeviceDisconnected(serial);
            }
        }
    }

    private static String serial(Device device) {
        return device.getDeviceInfo().getSerialNumber();
    }
}
