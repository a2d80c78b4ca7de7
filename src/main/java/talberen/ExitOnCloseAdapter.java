/*
 * Ends the JVM with status 0 as soon as any window this adapter is attached to starts closing.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseAdapter extends WindowAdapter {
	final SwitchWindowOpener owner;

	ExitOnCloseAdapter(SwitchWindowOpener opener) {
		owner = opener;
	}

	@Override
	public void windowClosing(WindowEvent e) {
		System.exit(0);
	}
}
