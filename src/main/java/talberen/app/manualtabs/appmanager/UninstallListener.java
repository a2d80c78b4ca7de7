/*
 * Watches the shared action queue for one UninstallAction to finish, then closes the progress
 * dialog, unregisters itself and reports the result. It shows a success message, or an error
 * naming the app and device. Whenever the action recorded an exception, a second error follows
 * with that exception's message.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.image.deviceactions.actions.UninstallAction;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.ProgressDialog;

class UninstallListener implements DeviceActionListener {
	final UninstallAction action;
	final ProgressDialog pd;
	final UninstallTask task;

	UninstallListener(UninstallTask task, UninstallAction action, ProgressDialog pd) {
		this.task = task;
		this.action = action;
		this.pd = pd;
	}

	public void doBeforeAction(DeviceAction currentAction) {}

	public void doAfterAction(DeviceAction currentAction) {
		// Reference comparison: any other action is ignored.
		if (action == currentAction) {
			pd.dispose();
			ActionQueue.instance.removeListener(this);

			// Success is judged only by isSuccess, and the exception dialog below does not depend
			// on it, so a failed action that recorded an exception shows two error dialogs.
			if (action.isSuccess()) {
				MessageDialogs.showInfoMessage(
					task.appName + Messages.getString("appManager.ConfirmDialog.message1"),
					Messages.getString("appManager.ErrorDialog.title2"));
			} else {
				new MessageDialogs().showErrorMessage(
					Messages.getString(
						"appManager.ErrorDialog.message1", new Object[] { task.appName,
							task.device.getDeviceInfo().getName() }),
					Messages.getString("appManager.ErrorDialog.title1"));
			}

			if (action.getException() != null) {
				Exception ex = action.getException();
				String extra = "";
				// The device name lookup may fail; if it does, the dialog still appears, just
				// without the device prefix.
				try {
					String deviceName = task.device.getDeviceInfo().getName();
					extra = Messages.getString("appManager.ErrorDialog.message2.1", deviceName);
				} catch (Exception ex2) {
					// best effort
				}
				new MessageDialogs().showErrorMessage(
					extra + Messages.getString("appManager.ErrorDialog.message2", ex.getMessage()),
					Messages.getString("appManager.ErrorDialog.title3"));
			}
		}
	}

	public void actionQueued(DeviceAction action) {}
}
