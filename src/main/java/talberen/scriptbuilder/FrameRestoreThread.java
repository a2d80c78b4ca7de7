/*
 * Waits two seconds on its own thread, swallowing any interrupt, then returns every AWT frame to
 * the normal state and repaints the application frame.
 */
package talberen.scriptbuilder;

import talberen.app.controller.ApplicationController;

import java.awt.Frame;

class FrameRestoreThread extends Thread {

	FrameRestoreThread(ScenarioTableModel s, String threadName) {
		super(threadName);

	}
	public void run() {
		try {
			sleep(2000);
		} catch(InterruptedException ie) {}

		Frame[] frames = Frame.getFrames();
		for(int i=0;i<frames.length;i++) {
			frames[i].setState(Frame.NORMAL);			 
		}
		ApplicationController.getInstance().getFrame().repaint();
	}

}
