// Stand-in for the maker's device library: the device host. It offers only the devices listed in
// the devices file named by the system property "talberen.devices" (default
// ${user.home}/.talberen/devices.properties), one device a line:
//   serial=TYPE,name[,model[,osVersion[,host]]]
// TYPE is ANDROID, IOS (an iPhone), SIMULATOR or WINDOWS_PHONE, the types the studio handles; IPHONE, IPAD and
// APP_IPHONE give an IOS device of that kind (an iPad or App iPhone is written back under its kind). Any other
// name of DeviceType is taken as it is, and Edit Device has no editor for it.
package com.experitest.device;

import com.experitest.device.ios.IosDeviceType;
import com.experitest.device.ios.IosSimulatorDevice;
import com.experitest.device.wp.messages.WPDeviceMsg;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.ios.simulator.IosSimulatorControl;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class DeviceManager {
    private static final Logger log = Logger.getLogger(DeviceManager.class);
    private static DeviceManager instance;

    private final File file;
    /** Every device of the host (the devices file), added to the studio or not. */
    private final List<Device> hostDevices = new CopyOnWriteArrayList<>();
    /** The devices added to the studio; all the host's devices at start. */
    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<DeviceListener> listeners = new CopyOnWriteArrayList<>();
    private final List<DeviceConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    private DeviceManager(File file) {
        this.file = file;
    }

    public static synchronized DeviceManager getInstance() {
        if (instance == null) {
            instance = new DeviceManager(new File(System.getProperty("talberen.devices",
                    System.getProperty("user.home") + "/.talberen/devices.properties")));
            instance.load();
            instance.devices.addAll(instance.hostDevices);
        }
        return instance;
    }

    // region the devices file

    private synchronized void load() {
        if (!file.isFile()) {
            log.info("No devices file " + file + "; the host offers no device");
            return;
        }
        try {
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                line = line.trim();
                int eq = line.indexOf('=');
                if (line.isEmpty() || line.startsWith("#") || eq < 1) {
                    continue;
                }
                String[] f = line.substring(eq + 1).split(",", -1);
                String type = f[0].trim().toUpperCase();
                DeviceInfo info = new DeviceInfo(f.length > 1 ? f[1].trim() : line.substring(0, eq).trim(),
                        line.substring(0, eq).trim(), DeviceType.valueOf(type));
                for (IosDeviceType kind : IosDeviceType.values()) {
                    if (kind.name().equals(type)) {
                        info.setType(kind);
                    }
                }
                info.setModel(f.length > 2 ? f[2].trim() : null);
                info.setOsVersion(f.length > 3 ? f[3].trim() : null);
                info.setHost(f.length > 4 && !f[4].trim().isEmpty() ? f[4].trim() : null);
                if (getHostDevice(info.getSerialNumber()) == null) {
                    hostDevices.add(createDevice(info));
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            log.error("Cannot read the devices file " + file, e);
        }
    }

    /** Makes the device of the kind its type names. */
    static Device createDevice(DeviceInfo info) {
        switch (info.getDeviceType()) {
        case ANDROID:
            return new AndroidDevice(info);
        case IOS_SIMULATOR:
        case SIMULATOR:
            return new IosSimulatorDevice(info);
        case IOS:
        case IPHONE:
        case IPAD:
        case APP_IPHONE:
            return new IphoneDevice(info);
        case WINDOWS_PHONE:
            return new WPDevice(info);
        default:
            return new Device(info);
        }
    }

    /** Reads the devices file again, so devices listed since start are found. */
    void rescan(long timeout) {
        load();
    }

    Device getHostDevice(String serialNumber) {
        for (Device d : hostDevices) {
            if (d.getDeviceInfo().getSerialNumber().equals(serialNumber)) {
                return d;
            }
        }
        return null;
    }

    /** Writes every device of the host back to the devices file. */
    public synchronized void save() {
        List<String> lines = new ArrayList<>();
        for (Device d : hostDevices) {
            DeviceInfo i = d.getDeviceInfo();
            IosDeviceType kind = i.getIosDeviceType();
            lines.add(i.getSerialNumber() + "=" + (i.getDeviceType() == DeviceType.IOS && kind != IosDeviceType.IPHONE
                    ? kind.name() : i.getDeviceType().name()) + "," + nz(i.getName()) + "," + nz(i.getModel())
                    + "," + nz(i.getOsVersion()) + "," + nz(i.getHost()));
        }
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
        } catch (IOException e) {
            log.error("Cannot write the devices file " + file, e);
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s.replace(",", " ");
    }

    /** Writes a device's record to the devices file; a studio device whose record was dropped is the host's again. */
    void saveInfo(DeviceInfo info) {
        Device device = getDevice(info.getSerialNumber());
        if (device != null && !hostDevices.contains(device)) {
            hostDevices.add(device);
        }
        save();
    }

    /** Drops a device's record from the host and the devices file; the studio keeps the device. */
    void removeInfo(DeviceInfo info) {
        for (Device d : hostDevices) {
            if (d.getDeviceInfo() == info) {
                hostDevices.remove(d);
                save();
                return;
            }
        }
    }

    // endregion

    // region devices

    public List<Device> getDevices() {
        return new ArrayList<>(devices);
    }

    /** The device at a row of the device table, or null. */
    public Device getDevice(int index) {
        return index >= 0 && index < devices.size() ? devices.get(index) : null;
    }

    /** The device with this serial number, or null. */
    public Device getDevice(String serialNumber) {
        for (Device d : devices) {
            if (d.getDeviceInfo().getSerialNumber().equals(serialNumber)) {
                return d;
            }
        }
        return null;
    }

    /** The device with this name (or serial number), or null. */
    public Device findDevice(String name) {
        for (Device d : devices) {
            if (name != null && name.equals(d.getDeviceInfo().getName())) {
                return d;
            }
        }
        return getDevice(name);
    }

    public boolean isNameAvailable(String name, Device except) {
        for (Device d : devices) {
            if (d != except && name.equals(d.getDeviceInfo().getName())) {
                return false;
            }
        }
        return true;
    }

    /** Adds a device to the host; false when a device of that serial number is there already. */
    public boolean addDevice(DeviceDriver handle) {
        Device device = handle instanceof Device ? (Device) handle : createDevice(handle.getDeviceInfo());
        if (getDevice(device.getDeviceInfo().getSerialNumber()) != null) {
            return false;
        }
        devices.add(device);
        if (getHostDevice(device.getDeviceInfo().getSerialNumber()) == null) {
            hostDevices.add(device);
        }
        save();
        for (DeviceListener l : listeners) {
            l.onDeviceAdded(device);
        }
        return true;
    }

    /** Takes a device out of the studio; the host keeps it, and a scan finds it again. */
    public void removeDevice(Device device) {
        if (devices.remove(device)) {
            for (DeviceListener l : listeners) {
                l.onDeviceRemoved(device);
            }
        }
    }

    /** Tells the listeners that a device's details changed. */
    public void refreshDevice(Device device) {
        for (DeviceListener l : listeners) {
            l.onDeviceUpdated(device);
        }
    }

    /** The host's Android devices not yet in the studio: the local ones and/or the remote ones. */
    public List<DeviceEntry> listDevices(boolean local, boolean remote) {
        List<DeviceEntry> result = new ArrayList<>();
        for (Device d : hostDevices) {
            if (d instanceof AndroidDevice && !devices.contains(d)
                    && (d.getDeviceInfo().isRemote() ? remote : local)) {
                result.add(d);
            }
        }
        return result;
    }

    /** The host's iOS devices not yet in the studio: local ones if asked, iPhones/iPads only or simulators too. */
    public List<DeviceAgent> listDevices(boolean local, boolean physicalOnly, boolean remote) {
        List<DeviceAgent> result = new ArrayList<>();
        for (Device d : hostDevices) {
            if (d instanceof IosDevice && !devices.contains(d) && (d.getDeviceInfo().isRemote() ? remote : local)
                    && (!physicalOnly || d instanceof IphoneDevice)) {
                result.add(d);
            }
        }
        return result;
    }

    /** Every device the host offers, in the studio or not. */
    public List<Device> getHostDevices() {
        return new ArrayList<>(hostDevices);
    }

    public List<Device> getDevicesOfTypes(Collection<DeviceType> types) {
        List<Device> result = new ArrayList<>();
        for (Device d : devices) {
            if (types.contains(d.getDeviceType())) {
                result.add(d);
            }
        }
        return result;
    }

    public Set<String> getDeviceNames(Collection<? extends Device> handles) {
        Set<String> names = new LinkedHashSet<>();
        for (Device h : handles) {
            names.add(h.getDeviceInfo().getName());
        }
        return names;
    }

    public List<AndroidDevice> getAndroidDevices(boolean onlineOnly) {
        List<AndroidDevice> result = new ArrayList<>();
        for (Device d : devices) {
            if (d instanceof AndroidDevice && (!onlineOnly || d.isOnline())) {
                result.add((AndroidDevice) d);
            }
        }
        return result;
    }

    /** The host's iOS devices, or only those whose serial numbers are listed. */
    public List<IosDevice> getIosDevices(Collection<String> serialNumbers, boolean onlineOnly) {
        List<IosDevice> result = new ArrayList<>();
        for (Device d : devices) {
            if (d instanceof IosDevice && (serialNumbers == null || serialNumbers.contains(d.getDeviceInfo().getSerialNumber()))
                    && (!onlineOnly || d.isOnline())) {
                result.add((IosDevice) d);
            }
        }
        return result;
    }

    /** The simulator tool of this machine. */
    public IosSimulatorControl getSimulatorControl() {
        return IosSimulatorControl.getInstance();
    }

    /** The devices of a list that are not in the studio yet (an empty list for none). */
    public List filterDevices(List found) {
        List<Object> result = new ArrayList<>();
        if (found != null) {
            for (Object o : found) {
                if (!(o instanceof Device) || getDevice(((Device) o).getDeviceInfo().getSerialNumber()) == null) {
                    result.add(o);
                }
            }
        }
        return result;
    }

    /** The host's Windows Phone devices; with messages, only the devices they name. */
    public List<WPDevice> getWindowsPhoneDevices(WPDeviceMsg[] messages) {
        List<WPDevice> result = new ArrayList<>();
        for (Device d : hostDevices) {
            if (d instanceof WPDevice && (messages == null || named(messages, d.getDeviceInfo().getSerialNumber()))) {
                result.add((WPDevice) d);
            }
        }
        return result;
    }

    private static boolean named(WPDeviceMsg[] messages, String serialNumber) {
        for (WPDeviceMsg m : messages) {
            if (serialNumber.equals(m.getSerialNumber())) {
                return true;
            }
        }
        return false;
    }

    /** A device may be added under the name: a device is chosen and the name, not blank, fits the devices file (no ',' or '='). */
    public boolean isValid(String name, Device device) {
        return device != null && name != null && !name.trim().isEmpty() && name.indexOf(',') < 0 && name.indexOf('=') < 0;
    }

    public void releaseDevice(Device device) {
        device.release(false);
    }

    /** Closes every opened device (on shutdown). */
    public void close() {
        for (Device d : devices) {
            if (d.isActive()) {
                d.close();
            }
        }
    }

    // endregion

    // region listeners

    public void addListener(DeviceListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DeviceListener listener) {
        listeners.remove(listener);
    }

    public void addListener(DeviceConnectionListener listener) {
        connectionListeners.add(listener);
    }

    public void removeListener(DeviceConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    void fireEvent(Device device, DeviceEventType type) {
        for (DeviceListener l : listeners) {
            l.onDeviceEvent(device, type);
            if (type == DeviceEventType.CONNECTED) {
                l.onDeviceConnected(device);
            } else if (type == DeviceEventType.OFFLINE || type == DeviceEventType.UNAVAILABLE) {
                l.onDeviceDisconnected(device);
            }
        }
    }

    // endregion
}
