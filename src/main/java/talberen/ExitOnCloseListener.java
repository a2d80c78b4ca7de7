/*
 * Ends the whole JVM with status 0 as soon as the window it watches starts closing.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {
	final CloudServerDialogTask task;

	ExitOnCloseListener(CloudServerDialogTask task) {
		this.task = task;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
