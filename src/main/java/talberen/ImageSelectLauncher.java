/*
 * Task that applies the look-and-feel setup and then shows an `ImageSelectDialog` over the
 * application's main frame. Because it is a `Runnable`, it can be posted to run on another thread.
 */
package talberen;

import talberen.app.controller.ApplicationController;
import talberen.lnf.LookAndFeelSetup;

final class ImageSelectLauncher implements Runnable {

	@Override
	public void run() {
		new LookAndFeelSetup();

	    ImageSelectDialog dialog = new ImageSelectDialog(
	            ApplicationController.getInstance().getFrame(), true);

	    dialog.setVisible(true);

	}

}
