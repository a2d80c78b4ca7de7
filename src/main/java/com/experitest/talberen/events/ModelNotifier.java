/*
 * Keeps the registered application list models and calls notifyApplicationChanged on each one when
 * the repository changes.
 */
package com.experitest.talberen.events;

import com.experitest.talberen.apps.ApplicationListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the application tables when the application repository changes.
 */
public class ModelNotifier {

	private static final ModelNotifier instance = new ModelNotifier();

	private final List<ApplicationListModel> listeners = new ArrayList<ApplicationListModel>();

	public static ModelNotifier getInstance() {
		return instance;
	}

	public synchronized void addListener(ApplicationListModel listener) {
		listeners.add(listener);
	}

	public void fireApplicationsChanged() {
		List<ApplicationListModel> copy;
		synchronized (this) {
			// Listeners are called on a copy taken under the lock, so a listener can register
			// another without disturbing the loop, and none runs while this lock is held.
			copy = new ArrayList<ApplicationListModel>(listeners);
		}
		for (ApplicationListModel listener : copy)
			listener.notifyApplicationChanged();
	}
}
