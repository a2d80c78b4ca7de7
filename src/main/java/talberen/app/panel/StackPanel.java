/*
 * White panel that stacks components vertically at its top.
 */
package talberen.app.panel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class StackPanel extends JPanel {
	
	private JPanel items;
	
	public StackPanel() {
		initLayout();
	}
	
	
	private void initLayout() {
		
		setLayout(new BorderLayout());
		
		items = new JPanel();
		items.setLayout(new BoxLayout(items, BoxLayout.Y_AXIS));
		
		// In NORTH, the stack keeps its preferred height instead of stretching to fill the panel.
		add(items, BorderLayout.NORTH);
		
		setBackground(Color.WHITE);
	}
	
	public void addItem(JComponent item) {
		items.add(item);
		revalidate();
	}
	
	public void clearItems() {
		// Unlike addItem, this does not revalidate.
		items.removeAll();
	}
}
