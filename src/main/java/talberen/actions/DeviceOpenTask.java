/*
 * Opens one device off the Swing thread and tells the user when the open fails. DeviceOpenWorker
 * creates this task and runs it under a timeout. innerRun reads the worker's device, owner logger
 * and progress dialog; on failure it disposes that dialog and then shows either a support-email
 * dialog or a plain error message.
 */
package talberen.actions;

import com.experitest.cloudserver.api.CloudServerUserInfo;

import talberen.EmailLinkDialog;
import talberen.MessageDialogs;
import talberen.app.controller.ApplicationController;
import talberen.app.tabs.TabManager;
import talberen.app.ui.studio.StudioFrame;

import javax.swing.SwingUtilities;

import com.experitest.image.agent.cloud.registry.AgentDeviceRegistry;
import com.experitest.image.agent.cloud.SupportSettings;
import com.experitest.utils.Messages;
import com.experitest.utils.tasks.NamedTask;

class DeviceOpenTask extends NamedTask
{
	final DeviceOpenWorker	worker;

	DeviceOpenTask(final DeviceOpenWorker worker, final String name)
	{
		super(name);
		this.worker = worker;
	}

	protected void innerRun()
	{
		try
		{
			// A device the worker reports as reopenable is sent the portrait command before
			// openDevice is called.
			if (worker.canReopenDevice())
			{
				worker.device.sendCommand("{portrait}", null, -1, false, 0, 0);
			}
			
			
			worker.device.openDevice();
			// The studio frame shows the opened device in a tab of its own.
			if (ApplicationController.getInstance().getFrame() instanceof StudioFrame)
				TabManager.getInstance().scheduleAddTab(worker.device);
		}
		catch (final Exception ex)
		{
			// An interrupted sleep ends the task with no log and no dialog; the progress dialog is
			// then left to the worker's done().
			if (ex.getMessage() != null && ex.getMessage().contains("sleep interrupted"))
				return;
			worker.owner._log.warn("Got exception during device open",ex);
			
			// The dialog is disposed through invokeLater because this task runs off the Swing
			// thread. A null exception message reaches showOpenError as an empty string.
			SwingUtilities.invokeLater(() -> worker.progressDialog.dispose());
			
			showOpenError(ex.getMessage() == null ? "" : ex.getMessage());
		}
	}

	private void showOpenError(String exceptionMessage)
	{
		CloudServerUserInfo userInfo = AgentDeviceRegistry.instance.getUserInfo();
		// The support dialog needs all four conditions: a remote device, a non-empty support
		// address, support enabled, and a user whose role is not Admin. Any other case gets the
		// generic open-failure message, built from the device info and the exception text.
		if (worker.device.getDeviceInfo().isRemote() && SupportSettings.getSupportEmail() != null && !SupportSettings.getSupportEmail().isEmpty()
				&& SupportSettings.isSupportEnabled() && !userInfo.getRole().equals("Admin"))
		{
			EmailLinkDialog supportBox = new EmailLinkDialog(ApplicationController.getInstance()
					.getFrame(), true, SupportSettings.getSupportEmail(), Messages.getString("supportBox.Title"));
			supportBox.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
			supportBox.setVisible(true);
		}
		else
		{
			new MessageDialogs().showMessage(Messages.getString(
					"open.Device.Dialog.message", worker.device.getDeviceInfo().toString(), 
					exceptionMessage), Messages.getString("open.Device.Dialog.title"));
		}
	}

}
