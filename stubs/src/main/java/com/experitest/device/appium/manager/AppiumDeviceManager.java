// Stand-in for the maker's device library: the Appium debug session the host keeps (one device at
// a time), with the local port forwarded for it.
package com.experitest.device.appium.manager;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.device.appium.debug.AppiumDebugMode;
import com.experitest.device.services.session.DebugState;
import com.experitest.device.services.session.DebugStateListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppiumDeviceManager {
    private static final AppiumDeviceManager INSTANCE = new AppiumDeviceManager();
    private static final int FIRST_PORT = 4723;

    private final List<DebugStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> forwarders = new ConcurrentHashMap<>();
    private AppiumDebugMode mode;
    private Device device;

    public static AppiumDeviceManager getInstance() {
        return INSTANCE;
    }

    /** iOS devices and simulators are debugged through Appium. */
    public static boolean isAppiumDevice(Device device) {
        DeviceType type = device.getDeviceType();
        return type == DeviceType.IOS || type == DeviceType.IPHONE || type == DeviceType.IPAD
                || type == DeviceType.IOS_SIMULATOR || type == DeviceType.SIMULATOR;
    }

    /** Makes the manager ready: it listens (passive) until a session starts. */
    public synchronized void initialize() {
        if (mode == null) {
            mode = AppiumDebugMode.PASSIVE;
        }
    }

    public synchronized boolean isModeActive(AppiumDebugMode mode) {
        return this.mode == mode;
    }

    public void addListener(DebugStateListener listener) {
        listeners.add(listener);
    }

    public synchronized boolean isDebugging(Device device) {
        return this.device != null && device != null
                && this.device.getDeviceInfo().getSerialNumber().equals(device.getDeviceInfo().getSerialNumber());
    }

    public synchronized boolean isDebugging(String serialNumber) {
        return device != null && device.getDeviceInfo().getSerialNumber().equals(serialNumber);
    }

    public void startDebug(Device device, AppiumDebugMode mode) {
        for (DebugStateListener l : listeners) {
            l.onDebugStart(device, DebugState.PENDING);
        }
        synchronized (this) {
            if (this.device != null) {
                stopDebug();
            }
            if (!device.isOnline()) {
                throw new IllegalStateException(device.getFullName() + " is not online");
            }
            this.device = device;
            this.mode = mode;
            forwarders.put(device.getDeviceInfo().getSerialNumber(), FIRST_PORT + forwarders.size());
            device.addLog("appium debug started (" + mode + ", port "
                    + forwarders.get(device.getDeviceInfo().getSerialNumber()) + ")");
        }
        for (DebugStateListener l : listeners) {
            l.onDebugStart(device, DebugState.STARTED);
        }
    }

    public void stopDebug() {
        Device stopped;
        synchronized (this) {
            stopped = device;
            if (stopped == null) {
                return;
            }
            device = null;
            mode = AppiumDebugMode.PASSIVE;
            stopped.addLog("appium debug stopped");
        }
        for (DebugStateListener l : listeners) {
            l.onDebugStop(stopped, DebugState.STOPPED);
        }
    }

    /** Ends the session and leaves debug mode (on exit). */
    public void stopSessions() {
        stopDebug();
        synchronized (this) {
            mode = null;
        }
    }

    /** Drops the port forwarders kept for the devices (on exit). */
    public void clearForwarders() {
        forwarders.clear();
    }
}
