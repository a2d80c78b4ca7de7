// Stand-in for the maker's device actions: the action queue; it runs the submitted actions one at a time, in order, on a worker thread.
package com.experitest.image.deviceactions;

import com.experitest.image.deviceactions.actions.DeviceAction;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.log4j.Logger;

public class ActionQueue {

	private static final Logger log = Logger.getLogger(ActionQueue.class);

	public static final ActionQueue instance = new ActionQueue();

	private final List<DeviceActionListener> listeners = new CopyOnWriteArrayList<DeviceActionListener>();

	private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "Device action queue");
		t.setDaemon(true);
		return t;
	});

	public void addListener(DeviceActionListener listener) {
		listeners.add(listener);
	}

	public void removeListener(DeviceActionListener listener) {
		listeners.remove(listener);
	}

	/** Queues the action; the listeners are told it is queued, and later before and after it runs. */
	public void submit(final DeviceAction action) {
		action.queued();
		for (DeviceActionListener l : listeners) {
			l.actionQueued(action);
		}
		worker.submit(() -> run(action));
	}

	private void run(DeviceAction action) {
		for (DeviceActionListener l : listeners) {
			try {
				l.doBeforeAction(action);
			} catch (RuntimeException e) {
				log.warn("Listener failed before " + action, e);
			}
		}
		action.perform();
		for (DeviceActionListener l : listeners) {
			try {
				l.doAfterAction(action);
			} catch (RuntimeException e) {
				log.warn("Listener failed after " + action, e);
			}
		}
	}
}
