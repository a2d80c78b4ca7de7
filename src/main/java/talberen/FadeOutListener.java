/*
 * On each timer tick, lowers a toast's opacity from 0.8 by 0.05, never setting it below 0. Once it
 * reaches zero, it stops the timer, hides the toast and disposes its window, so fading out also
 * releases the toast.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class FadeOutListener implements ActionListener {
	private float opacity;
	final Timer   timer;
	final Toast   toast;

	FadeOutListener(Toast toast, Timer timer) {
		this.toast = toast;
		this.timer = timer;
		opacity    = 0.8f;
	}

	public void actionPerformed(ActionEvent e) {
		opacity -= 0.05f;
		toast.setOpacity(Math.max(opacity, 0));
		if (opacity <= 0) {
			timer.stop();
			toast.setVisible(false);
			toast.dispose();
		}
	}
}
