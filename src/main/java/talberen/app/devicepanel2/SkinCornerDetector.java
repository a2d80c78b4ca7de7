package talberen.app.devicepanel2;

import java.awt.Point;
import java.awt.image.BufferedImage;

/**
 * Locates the screen area of a skin by walking out from the image center until the pixel color
 * changes.
 */
public class SkinCornerDetector {

	/**
	 * Holds the source image of the skin
	 */
	private BufferedImage image;

	/**
	 * The center point of the image, used to determine the point to begin
	 * scanning the edges for the color change.
	 */
	private Point center;

	public SkinCornerDetector(BufferedImage image) {
		this.image = image;
		center = new Point(image.getWidth() / 2, image.getHeight() / 2);
	}

	/**
	 * Scan from the center of the image towards each side for the color change
	 * and return a POJO with the detected corners.
	 * 
	 * @return A POJO with the corner points
	 */
	public CornerPoints detectCorners() {
		Point topLeft = findTopLeft();
		Point topRight = findTopRight();
		Point bottomLeft = findBottomLeft();
		Point bottomRight = findBottomRight();
		return new CornerPoints(topLeft, topRight, bottomLeft, bottomRight);
	}

	/**
	 * Scans the top and left sides to find the first point where the RGB color
	 * is different.
	 */
	private Point findTopLeft() {
		Point leftPoint = scanEdge(Side.LEFT);
		Point topPoint = scanEdge(Side.TOP);
		return new Point(leftPoint.x, topPoint.y);
	}

	/**
	 * Scans the top and right sides to find the first point where the RGB color
	 * is different.
	 */
	private Point findTopRight() {
		Point rightPoint = scanEdge(Side.RIGHT);
		Point topPoint = scanEdge(Side.TOP);
		return new Point(rightPoint.x, topPoint.y);
	}

	/**
	 * Scans the bottom and left sides to find the first point where the RGB
	 * color is different.
	 */
	private Point findBottomLeft() {
		Point leftPoint = scanEdge(Side.LEFT);
		Point bottomPoint = scanEdge(Side.BOTTOM);
		return new Point(leftPoint.x, bottomPoint.y);
	}

	/**
	 * Scans the bottom and right sides to find the first point where the RGB
	 * color is different.
	 */
	private Point findBottomRight() {
		Point rightPoint = scanEdge(Side.RIGHT);
		Point bottomPoint = scanEdge(Side.BOTTOM);
		return new Point(rightPoint.x, bottomPoint.y);
	}

	/**
	 * Iterate through each of the sides until find the color change.
	 */
	private Point scanEdge(Side side) {
		// The center color is the reference, so the center must sit inside a screen area of one
		// uniform color.
		int color = image.getRGB(center.x, center.y);

		int x = center.x;
		int y = center.y;
		int currColor = color;
		// If no different color is met before the image edge, getRGB throws
		// ArrayIndexOutOfBoundsException.
		while (true) {
			if (currColor != color)
				break;
			switch (side) {
			case TOP:
				y = y - 1;
				break;
			case BOTTOM:
				y = y + 1;
				break;
			case LEFT:
				x = x - 1;
				break;
			case RIGHT:
				x = x + 1;
				break;
			default:
				break;
			}
			currColor = image.getRGB(x, y);
		}

		// The point returned is the first differing pixel, one step beyond the last matching
		// pixel.
		return new Point(x, y);
	}
}
