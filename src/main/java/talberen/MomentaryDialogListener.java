/*
 * Closes a MacDisturber momentary dialog about 25 milliseconds after it opens, activates,
 * deactivates, or is minimized or restored, logging before and after.
 */
package talberen;

import com.experitest.utils.ThreadUtils;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;

class MomentaryDialogListener implements WindowListener {

	final MacDisturber disturber;

	final JDialog dialog;

	MomentaryDialogListener(MacDisturber disturber, JDialog dialog) {
		this.disturber = disturber;
		this.dialog = dialog;
	}

	@Override
	public void windowOpened(WindowEvent e) {
		disposeDialog();
	}

	@Override
	public void windowIconified(WindowEvent e) {
		disposeDialog();
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
		disposeDialog();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
		disposeDialog();
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// NOP
	}

	@Override
	public void windowClosed(WindowEvent e) {
		// NOP
	}

	@Override
	public void windowActivated(WindowEvent e) {
		disposeDialog();
	}

	/**
	 * Several of these events can fire for one dialog, so this may run more than once. The closing
	 * and closed events do nothing, so the dispose here does not trigger it again.
	 */
	private void disposeDialog() {
		disturber.getLogger().debug("A momentary frame has been opened on Mac");
		ThreadUtils.sleep((long)25);
		dialog.dispose();
		disturber.getLogger().debug("A momentary frame has been closed on Mac");
	}
}
