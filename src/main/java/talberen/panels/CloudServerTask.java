/*
 * Adds a cloud server in the background behind a progress dialog. Once the task completes, it
 * rereads the panel's user information. A failure is logged and shown to the user as an error
 * dialog carrying the exception message. The exception is caught inside doWork, so it does not
 * escape the task.
 */
package talberen.panels;

import talberen.MessageDialogs;

class CloudServerTask extends BackgroundTask
{
  private com.experitest.talberen.CloudServerInfo cloudServer = null;
  final RemoteDevicesPanel panel;

  public CloudServerTask(RemoteDevicesPanel panel, com.experitest.talberen.CloudServerInfo cloudServer)
  {
    super(panel, com.experitest.utils.Messages.getString("getInfoFromCloudServer.Dialog.title"));
    this.panel = panel;
    this.cloudServer = cloudServer;
  }

  protected void doWork()
  {
    RemoteDevicesPanel.log.debug("Add cloud server process " + this.cloudServer);
    RemoteDevicesPanel.showProgress(progressDialog);
    try {
      panel.cloudService.addCloudServer(this.cloudServer);
    }
    catch (Exception ex)
    {
      RemoteDevicesPanel.log.error("Exception during cloud server addition.", ex);
      MessageDialogs messageDialogs=new MessageDialogs();
  	messageDialogs.showErrorMessage(ex.getMessage(), "Error");
    }
  }

  protected void done()
  {
    // The base completion runs first, and then user info is reread so the panel reflects the state
    // after the attempt.
    super.done();
    panel.readUserInfo();
  }
}
