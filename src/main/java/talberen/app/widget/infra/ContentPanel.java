/*
 * Panel that paints the background through PaintHelper before its own content and again before its
 * children, and is laid out by one ContentLayout shared by every instance.
 */
package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Graphics;

import javax.swing.JPanel;

@SuppressWarnings("serial")
public class ContentPanel extends JPanel {

	public ContentPanel(boolean isDoubleBuffered) {
		super(borderLayout, isDoubleBuffered);
		
		setName(getName() + ".contentPane");
	}

	public ContentPanel() {
		this(true);
	}

	public void paintChildren(Graphics g) {
		PaintHelper.paintBackground(g);
		super.paintChildren(g);
	}

	protected void paintComponent(Graphics g) {
		PaintHelper.paintBackground(g);
		super.paintComponent(g);
	}

	/**
	 * Static, so it already exists when a constructor passes it to super.
	 */
	private static final BorderLayout borderLayout = new ContentLayout();
}
