/*
 * Tool bar fixed at 32 pixels wide and the given height, 28 by default, with the look-and-feel
 * toolbar background, no painted border and a 6-pixel left inset.
 */
package talberen.app.widget.infra;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JToolBar;

import talberen.lnf.LnfProperties;

public class ThemedToolBar extends JToolBar {

	/**
	 * Field initializers run after super() but before the constructor body, so this is set when
	 * setBackground reads it.
	 */
	Color backColor = LnfProperties.getInstance().getToolbarBackground();

	public ThemedToolBar() {
		this(28);
	}

	public ThemedToolBar(int h) {
		super();

		setBackground(backColor);
		setBorderPainted(false);
		setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 0));
		setPreferredSize(new Dimension(32, h));
		setMinimumSize(new Dimension(32, h));
		setMaximumSize(new Dimension(32, h));
		setSize(new Dimension(32, h));
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}
}
