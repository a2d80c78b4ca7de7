/*
 * Shows a device's monitor panel in a fixed-size dialog. It tells the device agent when monitors
 * open and close. The constructor calls monitorsOpened before building the panel.
 */
package talberen.panels;

import com.experitest.device.DeviceAgent;
import com.experitest.device.Device;
import com.experitest.monitor.DeviceMonitorManager;

import talberen.DeviceMonitorPanel;

import java.awt.Frame;

import javax.swing.JDialog;

public class MonitorsDialog
  extends JDialog
{
  private DeviceMonitorPanel monitorPanel;
  Device device;
  
  public MonitorsDialog(Frame owner, boolean modal, Device device)
  {
    super(owner, modal);
    this.device = device;
    DeviceAgent agent = device.getAgent();
    agent.monitorsOpened();
    monitorPanel = new DeviceMonitorPanel(device, true);
    add(monitorPanel);
    pack();
    // Closing the window runs dispose, which does the cleanup below.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setResizable(false);
    setTitle("Monitors - " + device.getDeviceInfo().getName());
    pack();
  }
  
  public void dispose()
  {
    super.dispose();
    monitorPanel.close();
    // Removes the panel as a listener from the monitor keyed by the device's serial number, so it
    // stops receiving updates after close.
    DeviceMonitorManager.getInstance().getMonitor(this.device.getDeviceInfo().getSerialNumber()).removeListener(monitorPanel);
    DeviceAgent agent = device.getAgent();
    // The agent may be gone by now, so monitorsClosed is called only when it is still present.
    if (agent != null) {
      agent.monitorsClosed();
    }
  }
}
