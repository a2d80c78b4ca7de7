/*
 * Groups the widgets of one setting row.
 */
package talberen;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JSpinner;

/**
 * Holds the controls of a single setting row.
 */
class ConnectivityRow {
	public JLabel label = null;
	public JSpinner spinner = null;
	public JButton primaryButton = null;
	public JButton secondaryButton = null;
	public JLabel titleLabel = null;
	public JLabel noteLabel = null;

	/**
	 * Hides only the spinner and both buttons; all three must be assigned first, since they start
	 * null.
	 */
	public void hideControls() {
		spinner.setVisible(false);
		primaryButton.setVisible(false);
		secondaryButton.setVisible(false);
	}
}
