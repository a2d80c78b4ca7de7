/*
 * Contract for a group of Swing buttons that share one action, one icon and one tool tip.
 */
package talberen.app.buttons;

import javax.swing.Icon;
import javax.swing.JButton;

public interface ButtonHandler {
	public void addButton(JButton button);
	public void performAction();
	public void setIcon(Icon icon);
	public void setToolTipText(String text);
}
