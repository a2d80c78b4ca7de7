/*
 * Copies the device's current screen frame to the clipboard by running CopyImageToClipboardAction
 * with a null event.
 */
package talberen.app.tabs2;

import talberen.scriptbuilder.CopyImageToClipboardAction;

import java.awt.event.ActionEvent;

class CopyImageTask implements Runnable {
	final CopyClickListener listener;

	CopyImageTask(CopyClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// The frame is looked up when run() executes, not when the task is built, so it copies
		// whatever frame is current at that moment.
		new CopyImageToClipboardAction(listener.devicePanel.getDeviceScreen().getCurrentFrame().getImage()).performAction((ActionEvent) null);
	}
}
