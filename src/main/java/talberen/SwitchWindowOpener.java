/*
 * Opens a modal SwitchWindowDialog owned by a new JFrame, attaching an ExitOnCloseAdapter before
 * showing it.
 */
package talberen;

import javax.swing.JFrame;

final class SwitchWindowOpener implements Runnable {
	public void run() {
		SwitchWindowDialog drawFrame = new SwitchWindowDialog(new JFrame(), true);
		drawFrame.addWindowListener(new ExitOnCloseAdapter(this));
		drawFrame.setVisible(true);
	}
}
