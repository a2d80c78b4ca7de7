/*
 * Border one pixel wide in the selection colour. The colour is read on every paint, so it follows
 * changes in LnfProperties.
 */
package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

import talberen.lnf.LnfProperties;

/**
 * One-pixel line round the focused table or list cell, in the selection colour.
 */
public class FocusHighlightBorder extends AbstractBorder implements UIResource {

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(LnfProperties.getInstance().getSelectionColor());
		g.drawRect(x, y, width - 1, height - 1);
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		// Fills the given Insets object in place and returns it. The value of 1 on each side
		// matches the rectangle drawn in paintBorder.
		insets.left = insets.top = insets.right = insets.bottom = 1;
		return insets;
	}
}
