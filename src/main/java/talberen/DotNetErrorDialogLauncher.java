/*
 * Sets up the look and feel, then builds a DotNetErrorDialog with no owner and shows it.
 */
package talberen;

import talberen.lnf.LookAndFeelSetup;

final class DotNetErrorDialogLauncher implements Runnable {
	DotNetErrorDialogLauncher() {
	}

	@Override
	public void run() {
		new LookAndFeelSetup();
		DotNetErrorDialog d = new DotNetErrorDialog(null, true);
		d.setVisible(true);
	}
}
