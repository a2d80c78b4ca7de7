/*
 * Watches the shared action queue for one specific ClearDataAction to finish, then closes its
 * progress dialog, unregisters itself and reports the outcome.
 */
package talberen.app.manualtabs.appmanager;

import com.experitest.image.deviceactions.ActionQueue;
import com.experitest.image.deviceactions.DeviceActionListener;
import com.experitest.image.deviceactions.actions.ClearDataAction;
import com.experitest.image.deviceactions.actions.DeviceAction;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.ProgressDialog;

class ClearDataListener implements DeviceActionListener {
	final ClearDataAction action;
	final ProgressDialog pd;
	final ClearDataTask task;

	ClearDataListener(ClearDataTask task, ClearDataAction action, ProgressDialog pd) {
		this.task = task;
		this.action = action;
		this.pd = pd;
	}

	public void doBeforeAction(DeviceAction currentAction) {}

	public void doAfterAction(DeviceAction currentAction) {
		// Reference comparison: any other action passing through the queue is ignored.
		if (action == currentAction) {
			pd.dispose();
			// Unregisters itself once its own action has completed.
			ActionQueue.instance.removeListener(this);
			// The info message is shown for every finished action, including a failed one; an
			// error dialog follows only when the action recorded an exception.
			MessageDialogs.showInfoMessage(
				Messages.getString("appManager.InfoDialog.message1", task.appName),
				Messages.getString("appManager.InfoDialog.title"));

			Exception ex = action.getException();
			if (ex == null) {
				return;
			}

			new MessageDialogs().showErrorMessage(
				Messages.getString("appManager.ErrorDialog.message6", ex.getMessage()),
				Messages.getString("appManager.ErrorDialog.title11"));
		}
	}

	public void actionQueued(DeviceAction action) {}
}
