/*
 * Per-device record of the selected tab, Report by default, and the log, monitor and network
 * panels built lazily for it.
 */
package talberen.app.devicepanels;

import talberen.DeviceMonitorPanel;
import talberen.NetworkPanel;
import talberen.filter.FilterPanel;

class DeviceViewState {
	public String serialNumber = null;
	public FilterPanel logPanel = null;
	public DeviceMonitorPanel monitorPanel = null;
	public NetworkPanel networkPanel = null;
	public DeviceTab selectedTab = DeviceTab.Report;
}
