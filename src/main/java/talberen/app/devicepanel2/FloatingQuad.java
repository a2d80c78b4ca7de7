/*
 * Holds the four corners of one cell cut from a skin image, whether that cell may stretch
 * horizontally or vertically, and the device button region bound to it, if any.
 */
package talberen.app.devicepanel2;

import com.experitest.image.agent.DeviceButton;

import java.awt.Point;

/**
 * Represents an Arbitrary Quadrilateral
 */
public class FloatingQuad {
	private Point topLeft;
	private Point topRight;
	private Point bottomLeft;
	private Point bottomRight;

	/**
	 * When true, the cell's width absorbs part of the difference between the source and target
	 * skin widths; otherwise it is drawn at its original width.
	 */
	private boolean xResizable;
	private boolean yResizable;

	// Region associated with this quad
	private DeviceButton region;

	public FloatingQuad(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight, boolean xResizeable,
			boolean yResizable) {
		this.topLeft = topLeft;
		this.topRight = topRight;
		this.bottomLeft = bottomLeft;
		this.bottomRight = bottomRight;
		this.xResizable = xResizeable;
		this.yResizable = yResizable;
	}

	public Point getTopLeft() {
		return topLeft;
	}

	public Point getBottomRight() {
		return bottomRight;
	}

	public boolean isXResizable() {
		return xResizable;
	}

	public boolean isYResizable() {
		return yResizable;
	}

	@Override
	public String toString() {
		return "FloatingQuad [topLeft=" + topLeft + ", topRight=" + topRight + ", bottomLeft=" + bottomLeft
				+ ", bottomRight=" + bottomRight + ", xResizable=" + xResizable + ", yResizable=" + yResizable + "]";
	}

	/**
	 * Bind a region to this quad
	 */
	public void setRegion(DeviceButton region) {
		// Only one region is kept, so a later call replaces the earlier binding.
		this.region = region;
	}

	/**
	 * Get the region associated to this quad
	 */
	public DeviceButton getRegion() {
		// Null until setRegion is called with a button.
		return region;
	}

}
