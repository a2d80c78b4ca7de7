/*
 * Menu with the look-and-feel menu background and margins of 3 pixels vertically and 10
 * horizontally.
 */
package talberen.app.widget.infra;

import java.awt.Insets;

import javax.swing.JMenu;

import talberen.lnf.LnfProperties;

public class ThemedMenu extends JMenu {

	public ThemedMenu() {
		super();

		setBackground(LnfProperties.getInstance().getMenuBackground());
		setMargin(new Insets(3, 10, 3, 10));
	}
}
