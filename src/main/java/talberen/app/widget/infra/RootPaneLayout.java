/*
 * Lays out a JRootPane that may carry a title decoration from BaseRootPaneUI: the title sits on
 * top, the menu bar below it, and the content pane takes the remaining height. The decoration is
 * used only when the window decoration style is not NONE and the root pane's UI is a
 * BaseRootPaneUI. Minimum and maximum sizes come from that class too.
 */
package talberen.app.widget.infra;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;

import javax.swing.JRootPane;

class RootPaneLayout implements LayoutManager2 {

	public Dimension preferredLayoutSize(Container parent) {
		Dimension dims = new Dimension(0, 0);
		Insets i = parent.getInsets();
		int contentPaneWidth = 0;
		int contentPaneHeight = 0;
		int mbWidth = 0;
		int mbHeight = 0;
		int titleWidth = 0;
		int titleHeight = 0;
		Dimension size = null;

		JRootPane root = (JRootPane) parent;

		// Content pane.
		if (root.getContentPane() != null) {
			size = root.getContentPane().getPreferredSize();
		} else {
			size = root.getSize();
		}

		if (size != null) {
			contentPaneWidth = size.width;
			contentPaneHeight = size.height;
		}

		// Menu bar.
		if (root.getJMenuBar() != null) {
			size = root.getJMenuBar().getPreferredSize();
			if (size != null) {
				mbWidth = size.width;
				mbHeight = size.height;
			}
		}

		// Title bar.
		if (root.getWindowDecorationStyle() != JRootPane.NONE
				&& (root.getUI() instanceof BaseRootPaneUI)) {
			RootDecoration titleDecor = ((BaseRootPaneUI)root.getUI()).getDecoration();

			if (titleDecor != null) {
				size = titleDecor.getPreferredSize();
				if (size != null) {
					titleWidth = size.width;
					titleHeight = size.height;
				}
			}
		}

		// Width is the widest of the three parts plus side insets, height their sum; content
		// 400x300, menu bar 200x20 and title 350x30 with no insets give 400x350.
		dims.width += Math.max(Math.max(contentPaneWidth, mbWidth), titleWidth)
				+ i.left + i.right;
		// Height stacks content, menu bar and title, plus insets.
		dims.height += contentPaneHeight + mbHeight + titleHeight
				+ i.top + i.bottom;

		return dims;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return BaseRootPaneUI.miniSize;
	}

	public Dimension maximumLayoutSize(Container target) {
		return BaseRootPaneUI.screenSize;
	}

	public void layoutContainer(Container parent) {
		JRootPane root = (JRootPane) parent;
		Rectangle b = root.getBounds();
		Insets i = root.getInsets();
		int nextY = 0;
		int w = b.width - i.right - i.left;
		int h = b.height - i.top - i.bottom;

		if (root.getLayeredPane() != null) {
			// The layered pane fills the area inside the insets, and the menu bar and content pane
			// live inside it, so their positions below start at 0 rather than at the insets.
			root.getLayeredPane().setBounds(i.left, i.top, w, h);
		}
		if (root.getGlassPane() != null) {
			if (root.getWindowDecorationStyle() != JRootPane.NONE
					&& (root.getUI() instanceof BaseRootPaneUI)) {
				BaseRootPaneUI decorationUI = (BaseRootPaneUI)root.getUI();
				RootDecoration titlePane = decorationUI.getDecoration();
				int nudge = 0;
				
				if (titlePane != null) {
					nudge = titlePane.getSize().height;
				}
				// The glass pane is pushed down by the title's current height, not its preferred
				// one, so it covers only what lies below the title.
				root.getGlassPane().setBounds(i.left, i.top + nudge, w,
						h - nudge);
			} else {
				root.getGlassPane().setBounds(i.left, i.top, w, h);
			}
		}

		if (root.getWindowDecorationStyle() != JRootPane.NONE
				&& (root.getUI() instanceof BaseRootPaneUI)) {
			RootDecoration titleDecor = ((BaseRootPaneUI)root.getUI()).getDecoration();

			if (titleDecor != null) {
				Dimension size = titleDecor.getPreferredSize();
				if (size != null) {
					int titleHeight = size.height;
					titleDecor.setBounds(0, 0, w, titleHeight);
					nextY += titleHeight;
				}
			}
		}

		if (root.getJMenuBar() != null) {
			Dimension mbd = root.getJMenuBar().getPreferredSize();
			root.getJMenuBar().setBounds(0, nextY, w, mbd.height);
			nextY += mbd.height;
		}
		if (root.getContentPane() != null) {
			// Content gets whatever height is left after title and menu bar, clamped at 0; h 600
			// with a 30-pixel title and 20-pixel menu bar places it at y 50 with height 550.
			root.getContentPane().setBounds(0, nextY, w,
					h < nextY ? 0 : h - nextY);
		}
	}

	/**
	 * No-op because the layout reaches its parts through the root pane's getters rather than a
	 * registered list.
	 */
	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.0f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.0f;
	}

	public void invalidateLayout(Container target) {
	}
}
