package talberen.app.widget.infra;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

import talberen.lnf.LnfProperties;

/**
 * Tool bar in the toolbar colour, sized by its buttons in either orientation.
 */
public class ToolBar extends JToolBar {

	public ToolBar() {
		super();

		setBackground(LnfProperties.getInstance().getToolbarBackground());
		setBorderPainted(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
	}
}
