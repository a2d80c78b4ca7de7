/*
 * Holds a snapshot of the device manager's devices that each refresh replaces; the count stays 0
 * until refresh is first called.
 */
package com.experitest.talberen.connection;

import com.experitest.device.Device;
import com.experitest.device.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The device connections recording can use, read from the device manager on refresh.
 */
public class ConnectionManager {

	private static final ConnectionManager instance = new ConnectionManager();

	private final List<Device> connections = new ArrayList<Device>();

	public static ConnectionManager getInstance() {
		return instance;
	}

	public synchronized void refresh() {
		// Clearing first drops devices that are gone since the last refresh.
		connections.clear();
		connections.addAll(DeviceManager.getInstance().getDevices());
	}

	public synchronized int getConnectionCount() {
		return connections.size();
	}
}
