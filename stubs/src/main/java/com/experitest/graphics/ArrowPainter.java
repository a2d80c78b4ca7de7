// Stand-in for the maker's graphics library: draws an arrow.
package com.experitest.graphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

public class ArrowPainter {

	private ArrowPainter() {
	}

	/** A line from from to to with a filled head of the given size at to. */
	public static void drawArrow(Graphics2D g, Point from, Point to, int headSize, Color color) {
		Color old = g.getColor();
		g.setColor(color);
		g.drawLine(from.x, from.y, to.x, to.y);
		double angle = Math.atan2(to.y - from.y, to.x - from.x);
		Polygon head = new Polygon();
		head.addPoint(to.x, to.y);
		head.addPoint((int) Math.round(to.x - headSize * Math.cos(angle - Math.PI / 6)),
				(int) Math.round(to.y - headSize * Math.sin(angle - Math.PI / 6)));
		head.addPoint((int) Math.round(to.x - headSize * Math.cos(angle + Math.PI / 6)),
				(int) Math.round(to.y - headSize * Math.sin(angle + Math.PI / 6)));
		g.fillPolygon(head);
		g.setColor(old);
	}
}
