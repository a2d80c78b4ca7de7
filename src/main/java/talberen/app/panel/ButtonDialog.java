package talberen.app.panel;

import talberen.app.imaging.Theme;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Simple wrapper around JDialog that contains a docked button row
 * 
 */
public class ButtonDialog extends JDialog {

	/**
	 * Null until createButtonPanel() runs; addButton() relies on that call coming first.
	 */
	private JPanel buttonPanel;
	
	/**
	 * 
	 * @param owner Specifies the window from which this is spawned
	 * @param modal Specifies whether the spawned dialog should be modal
	 */
	public ButtonDialog(Frame owner, boolean modal) {
		super(owner, modal);
	}
	
	/**
	 * Adds a button to the panel
	 * 
	 * @param c the button (or other component) to add to the panel
	 */
	public void addButton(Component c) {
		// Throws NullPointerException if createButtonPanel() has not been called yet.
		buttonPanel.add(c);
	}
	
	/**
	 * Creates the JPanel that contains the buttons
	 * 
	 * @return The JPanel that will contain buttons in the Dialog
	 */
	public JPanel createButtonPanel() {
		
		// Each call replaces the panel, so buttons added before a second call stay on the old
		// panel.
		buttonPanel = new JPanel();
		
		buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.setBackground(Theme.backgroundGray);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		
		buttonPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		
		// Buttons end up laid out right-to-left
		buttonPanel.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
		
		return buttonPanel;
	}
}
