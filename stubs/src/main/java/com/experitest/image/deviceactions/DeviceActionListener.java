// Stand-in for the maker's device actions: told when an action is queued, and before and after it runs.
package com.experitest.image.deviceactions;

import com.experitest.image.deviceactions.actions.DeviceAction;

public interface DeviceActionListener {

	/** Called on the submitting thread when the action enters the queue. */
	void actionQueued(DeviceAction action);

	/** Called on the queue's worker thread just before the action runs. */
	void doBeforeAction(DeviceAction action);

	/** Called on the queue's worker thread after the action ran (or failed). */
	void doAfterAction(DeviceAction action);
}
