/*
 * Contract for a component that starts, stops, connects and refreshes devices and installs or
 * removes their apps, while also acting as a DeviceHandler and receiving application-selection
 * events.
 */
package talberen.app.appmanager;

import com.experitest.device.DeviceHandler;
import com.experitest.talberen.apps.ApplicationSelectionListener;

import java.util.Map;

public interface DeviceActions extends DeviceHandler, ApplicationSelectionListener {
	void startDevice();
	
	void stopDevice();
	
	void restartDevice();
	
	void resetDevice();
	
	void connectDevice();
	
	void disconnectDevice();
	
	void installApp();
	
	void uninstallApp();
	
	void refreshDevices();
	
	Map<String, String> getDeviceProperties();
}
