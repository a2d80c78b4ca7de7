/*
 * Icon wrapper that draws another icon at a fixed opacity and reports the wrapped icon's width and
 * height unchanged.
 */
package talberen;

import java.awt.AlphaComposite;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.Icon;

public class AlphaIcon implements Icon
{
	private Icon icon;
	private float alpha;
	final IconRadioPanel owner;

	public AlphaIcon(IconRadioPanel owner, Icon icon, float alpha)
	{
		this.owner = owner;
		this.icon = icon;
		this.alpha = alpha;
	}

	public void paintIcon(Component c, Graphics g, int x, int y)
	{
		// Paints on a copy of the Graphics so the alpha composite never reaches the caller's later
		// painting; the copy is disposed afterwards.
		Graphics2D g2d = (Graphics2D) g.create();
		g2d.setComposite(AlphaComposite.SrcAtop.derive(alpha));
		icon.paintIcon(c, g2d, x, y);
		g2d.dispose();
	}

	public int getIconWidth()
	{
		return icon.getIconWidth();
	}

	public int getIconHeight()
	{
		return icon.getIconHeight();
	}
}
