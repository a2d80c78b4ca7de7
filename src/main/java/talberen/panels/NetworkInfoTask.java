/*
 * Fetches network information for the selected device in the background and shows it in an info
 * dialog.
 */
package talberen.panels;

import com.experitest.image.agent.device.AgentDevice;

import talberen.MessageDialogs;

class NetworkInfoTask extends BackgroundTask
{
  final RemoteDevicesPanel panel;

  public NetworkInfoTask(RemoteDevicesPanel panel)
  {
    super(panel, com.experitest.utils.Messages.getString("networkInfo.ProgressDialog.title"));
    this.panel = panel;
  }

  protected void doWork() {
    // When no row is selected or the device list is missing, the task returns quietly without
    // showing progress.
    int row = panel.getSelectedModelRow();
    if (row < 0) {
      return;
    }
    if (panel.devices == null) {
      return;
    }

    RemoteDevicesPanel.showProgress(progressDialog);

    AgentDevice device = (AgentDevice)panel.devices.get(row);

    MessageDialogs.showInfoMessage(panel.cloudService.getNetworkInfo(device, progressDialog), com.experitest.utils.Messages.getString("networkInfo.Dialog.title"));
  }
}
