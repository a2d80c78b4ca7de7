/*
 * Provides a small square close button that paints its own X and passes each click on to a
 * ViewListener. The constructor turns off the usual button look: it uses the basic UI, no content
 * fill, no focus, and an etched border that is never painted. It also registers the button as its
 * own ActionListener, so actionPerformed calls owner.perform() once for each action event.
 */
package talberen.app.tabs2;

import talberen.app.view.listener.ViewListener;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicButtonUI;

public class CloseButton extends JButton implements ActionListener {

	/**
	 * Receives perform() on every action event; it is not checked for null, so a null owner fails
	 * on the first click.
	 */
	private ViewListener owner;

	public CloseButton(ViewListener owner, String tooltip, int size) {

		this.owner = owner;

		setPreferredSize(new Dimension(size, size));
		setToolTipText(tooltip);
		// A plain BasicButtonUI replaces the look-and-feel's button UI, so that UI's styling is
		// not used.
		setUI(new BasicButtonUI());
		setContentAreaFilled(false);
		setFocusable(false);
		setBorder(BorderFactory.createEtchedBorder());
		setBorderPainted(false);
		addMouseListener(noOpMouseListener);
		setRolloverEnabled(true);
		addActionListener(this);
	}

	// Draws an "X" that shifts while pressed and turns red on rollover
	@Override
	protected void paintComponent(Graphics g) {

		super.paintComponent(g);
		// Works on a copy so the translate, stroke and color do not leak into the caller's
		// Graphics; the copy is disposed once both lines are drawn.
		Graphics2D g2d = (Graphics2D) g.create();

		if (getModel().isPressed()) {
			g2d.translate(1, 1);
		}

		g2d.setStroke(new BasicStroke(2));
		g2d.setColor(Color.BLACK);

		if (getModel().isRollover()) {
			g2d.setColor(Color.red);
		}

		// Inset from every edge; for a button 16 wide the first stroke runs from (6,6) to (9,9),
		// and the -1 is there because the last pixel sits at width - 1.
		int delta = 6;

		g2d.drawLine(delta, delta, getWidth() - delta - 1, getHeight() - delta
				- 1);
		g2d.drawLine(getWidth() - delta - 1, delta, delta, getHeight() - delta
				- 1);
		g2d.dispose();
	}

	private static final MouseListener noOpMouseListener = new NoOpMouseListener();

	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		owner.perform();

	}
}
