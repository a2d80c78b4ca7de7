/*
 * Releases the selected device from the cloud server in the background. When the device has debug
 * permission enabled, it shows a warning instead and releases nothing.
 */
package talberen.panels;

import com.experitest.image.agent.device.AgentDevice;

import talberen.MessageDialogs;

class ReleaseDeviceTask extends BackgroundTask
{
  private int selectedRow = -1;
  final RemoteDevicesPanel panel;

  public ReleaseDeviceTask(RemoteDevicesPanel panel)
  {
    super(panel, "Release device from cloud server");
    this.panel = panel;
    // The row is captured when the task is created, so a selection change while the task waits
    // does not change which device is released.
    this.selectedRow = panel.getSelectedModelRow();
  }

  protected void doWork()
  {
    if (this.selectedRow < 0) return;
    if (panel.devices == null) return;
    AgentDevice device = (AgentDevice)panel.devices.get(this.selectedRow);
    boolean isDebugAllowed = panel.isDebugPermissionEnabled(device);

    if (isDebugAllowed) {
      showDebugWarning();
      return;
    }
    panel.cloudService.releaseDevice(device, this.progressDialog);
  }

  private void showDebugWarning()
  {
    MessageDialogs.showInfoMessage("This device is under debug, please stop it's debugging using the 'Stop Debug' button before releasing it", "Debug Status Alert");
  }
}
