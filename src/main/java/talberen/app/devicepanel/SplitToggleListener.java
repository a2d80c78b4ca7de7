/*
 * View action that forwards to the current view's closeAllTabs, so the result depends on which
 * view is active.
 */
package talberen.app.devicepanel;

import talberen.app.view.listener.ViewListener;

class SplitToggleListener implements ViewListener {
	final DeviceViewPanel owner;

	SplitToggleListener(DeviceViewPanel owner) {
		this.owner = owner;
	}

	@Override
	public void perform() {

		owner.currentView.closeAllTabs();
	}
}
