/*
 * Model holding a ready-made Swing component, which PropertyEditors passes to ComponentView.
 */
package talberen.app.model;

import javax.swing.JComponent;

public class ComponentProperty extends ComponentModel {
	
	private JComponent component;

	public JComponent getComponent() {
		return component;
	}
}
