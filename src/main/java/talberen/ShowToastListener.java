/*
 * Each button press creates a new Toast reading "testing" with ImageAgent.TOAST_LENGTH as its
 * length, and displays it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.image.ImageAgent;

class ShowToastListener implements ActionListener {
	final ToastDemoFrame frame;

	ShowToastListener(ToastDemoFrame frame) {
		this.frame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		Toast toast = new Toast("testing", ImageAgent.TOAST_LENGTH);
		toast.display();
	}
}
