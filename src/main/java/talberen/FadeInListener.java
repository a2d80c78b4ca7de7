/*
 * On each timer tick, raises a toast's opacity by 0.05, capped at 0.8, and stops the timer once
 * the cap is reached. Going from 0 to 0.8 takes about 16 ticks, depending on float rounding.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class FadeInListener implements ActionListener {
	private float opacity;
	final Timer   timer;
	final Toast   toast;

	FadeInListener(Toast toast, Timer timer) {
		this.toast = toast;
		this.timer = timer;
		opacity    = 0;
	}

	public void actionPerformed(ActionEvent e) {
		opacity += 0.05f;
		toast.setOpacity(Math.min(opacity, 0.8f));
		if (opacity >= 0.8f) {
			timer.stop();
		}
	}
}
