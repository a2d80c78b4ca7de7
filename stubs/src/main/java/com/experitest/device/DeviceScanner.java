// Stand-in for the maker's device library: scans the host for devices (the devices file).
package com.experitest.device;

public class DeviceScanner {
    private static final DeviceScanner INSTANCE = new DeviceScanner();
    private long scanTimeout = -1;

    public static DeviceScanner getInstance() {
        return INSTANCE;
    }

    /** The time a scan may take in ms; -1 for no limit. */
    public void setScanTimeout(long scanTimeout) {
        this.scanTimeout = scanTimeout;
    }

    /** Re-reads the devices file, so devices listed since start are found. */
    public void startScan() {
        DeviceManager.getInstance().rescan(scanTimeout);
    }
}
