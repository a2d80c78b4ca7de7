/*
 * Runs a device open as a SwingWorker. doInBackground clears the opened flag, attaches a progress
 * tracker and hands DeviceOpenTask to TimeoutExecutor with a three-minute limit, keyed by serial
 * number. After that it makes sure an active device has a screen window in normal state. Timeouts
 * and other failures are logged, and the progress dialog is disposed on the Swing thread.
 * endOpening runs in the finally block whatever the outcome, and done() disposes the dialog again
 * when the worker finishes.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.panels.ScreenFramePanel;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import com.experitest.config.ExperitestFlags;
import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.image.agent.session.SessionDevice;
import com.experitest.utils.Messages;
import com.experitest.utils.TimeoutExecutor;

class DeviceOpenWorker extends SwingWorker<Void, Void>
{
	final OpenDeviceAction	owner;
	/**
	 * Chosen in the constructor: the device's own progress monitor when per-device progress is
	 * enabled and one exists, otherwise the dialog passed in. Its range is then fixed at 0 to 100.
	 */
	com.experitest.utils.ProgressMonitor progressDialog;
	final Device			device;

	public DeviceOpenWorker(final OpenDeviceAction owner, final ProgressDialog progressDialog, final Device device)
	{
		this.owner = owner;
		if(ExperitestFlags.isDeviceProgressEnabled())
		{
			this.progressDialog = TalbeRenApp.resourceManager.getDeviceProgress(device);
			if(this.progressDialog == null)
				this.progressDialog = progressDialog;
		}
		else
			this.progressDialog = progressDialog;
		this.progressDialog.setRange(0, 100);
		this.device = device;
	}

	@Override
	protected Void doInBackground()
	{
		try
		{
			if(device != null)
			{
				device.setOpened(false);
				device.setProgressTracker(new com.experitest.device.OpenProgress(device.getDeviceType(), progressDialog));
				// The serial number is used both in the task name and as the executor key; the
				// TimeoutException catch below handles a run that exceeds three minutes.
				TimeoutExecutor.run(new DeviceOpenTask(this, "Open device " + device.getDeviceInfo().getSerialNumber()),3, TimeUnit.MINUTES, device.getDeviceInfo().getSerialNumber());
				// An opened device without a window gets its screen window.
				if(device.isActive() && device.getScreen() == null)
					SwingUtilities.invokeAndWait(() -> new ScreenFramePanel(device).setVisible(true));

				// The cast assumes any screen set on the device is a ScreenFramePanel. Setting
				// JFrame.NORMAL restores it if it was minimized or maximized.
				final ScreenFramePanel screenFramePanel = (ScreenFramePanel) device.getScreen();
				if(screenFramePanel != null)
				{
					screenFramePanel.setExtendedState(JFrame.NORMAL);
				}
			}
		
				// A session device holds this background thread, checking once a minute, until it
				// reports closed. endOpening is called before the wait as well as in finally.
				if (device instanceof SessionDevice)
				{
					OpenDeviceAction.endOpening(device);
					// keep the worker alive until the session device is closed
					do
					{
						Thread.sleep(60000);
					}
					while (!((SessionDevice) device).isClose());
					return null;
				}
			}
			
			catch (final TimeoutException tE)
		{
			owner._log.warn("Got exception during device open",tE);
			SwingUtilities.invokeLater(new OpenTimeoutDisposer(this));
			// The timeout message appears only when no task is still registered under this serial
			// number.
			if (TimeoutExecutor.getTask(device.getDeviceInfo().getSerialNumber()) == null)
			{
				final String exceptionMessage = (tE.getMessage() == null ? "" : tE.getMessage());
				final String messageToDisplay = exceptionMessage;
				final MessageDialogs dialogs = new MessageDialogs();

				dialogs.showMessage(
						Messages.getString("open.Device.Dialog.message.timeout", device.getDeviceInfo().toString(),
								messageToDisplay), Messages.getString("open.Device.Dialog.title"));
			}
		}
		catch (final Throwable ex)
		{
			owner._log.warn("Got exception during device open",ex);
			SwingUtilities.invokeLater(new OpenFailureDisposer(this));

		}
		finally
		{
			OpenDeviceAction.endOpening(device);
		}
		// A cancelled progress dialog closes the device after the attempt. A session device
		// returns above and never reaches this step.
		if (progressDialog.isCancelled() && device != null)
		{
			device.close();
		}

		return null;
	}

	/**
	 * True only when the screen is not DeviceEventType.NONE, the device is remote, the owning
	 * action finds it openable, and it can rotate; DeviceOpenTask uses this to decide on the
	 * portrait command.
	 */
	final boolean canReopenDevice()
	{
		return device.getScreen() != DeviceEventType.NONE
				&& device.getDeviceInfo().isRemote() && owner.isOpenable(device)
				&& device.canRotate();
	}

	@Override
	public void done()
	{
		progressDialog.dispose();
	}
}
