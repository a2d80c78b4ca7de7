package talberen.app.devicepanel2;

import java.awt.Point;

/**
 * A POJO to hold the corner points of the device skin resource
 */
public class CornerPoints {
	/**
	 * The corners come from detection on the skin image; the bottom right corner has no getter.
	 */
	private Point topLeft;
	private Point topRight;
	private Point bottomLeft;
	private Point bottomRight;

	public CornerPoints(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.bottomRight = bottomRight;
	}

	public Point getTopLeft() {
		return topLeft;
	}

	public Point getTopRight() {
		return topRight;
	}

	public Point getBottomLeft() {
		return bottomLeft;
	}

}
