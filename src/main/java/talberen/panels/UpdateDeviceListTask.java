/*
 * Refreshes the panel's device list from the cloud service in the background behind a progress
 * dialog. A failure is logged as a warning with only its message and is not shown to the user.
 */
package talberen.panels;

class UpdateDeviceListTask extends BackgroundTask
{
  final RemoteDevicesPanel panel;

  public UpdateDeviceListTask(RemoteDevicesPanel panel)
  {
    super(panel, com.experitest.utils.Messages.getString("updateDeviceList.Dialog.title"));
    this.panel = panel;
  }

  protected void doWork() {
    RemoteDevicesPanel.showProgress(progressDialog);
    try {
      panel.cloudService.refreshDeviceList();
    } catch (Exception ex) {
      RemoteDevicesPanel.log.warn(ex.getMessage());
    }
  }
}
