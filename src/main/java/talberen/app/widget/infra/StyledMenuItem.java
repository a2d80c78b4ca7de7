package talberen.app.widget.infra;

import java.awt.Insets;

import javax.swing.JMenuItem;

import talberen.lnf.LnfProperties;

/**
 * Menu item in the menu colours, with the same margin as ThemedMenu.
 */
public class StyledMenuItem extends JMenuItem {

	public StyledMenuItem() {
		super();

		setBackground(LnfProperties.getInstance().getMenuBackground());
		// 3 pixels above and below, and 10 at each side.
		setMargin(new Insets(3, 10, 3, 10));
	}
}
