/*
 * A demo window of 400 by 300 pixels with a single Ok button that pops up a test toast through
 * ShowToastListener; closing the window exits the JVM.
 */
package talberen;

import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JFrame;

class ToastDemoFrame extends JFrame {
	JButton okButton = new JButton("Ok");

	public ToastDemoFrame() {
		super("Toast Demo");
		setSize(400, 300);

		getContentPane().setLayout(new FlowLayout());
		getContentPane().add(okButton);

		setDefaultCloseOperation(EXIT_ON_CLOSE);

		okButton.addActionListener(new ShowToastListener(this));
	}
}
