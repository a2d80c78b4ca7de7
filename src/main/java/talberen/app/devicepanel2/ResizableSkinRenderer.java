package talberen.app.devicepanel2;

import com.experitest.image.agent.DeviceButton;

import talberen.app.imaging.IconHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;

public class ResizableSkinRenderer {

	private BufferedImage sourceImage;
	private BufferedImage resultImage;

	private int width;
	private int height;

	private List<ButtonArea> columns;
	private List<ButtonArea> rows;

	private FloatingQuad[][] quads;

	private Map<DeviceButton, Rectangle> regionsByAction;

	/**
	 * A matrix to hold the sub-images corresponding to the quads, used mainly
	 * in the scaling and creation of the resulted skin.
	 */
	private BufferedImage[][] subImages; // matrix of sub images

	private boolean debug;

	/**
	 *
	 * @param width
	 *            new width of the re-scaled skin
	 * @param height
	 *            new height of the re-scaled skin
	 */
	public ResizableSkinRenderer(DeviceSkinPanel panel, int width, int height, boolean mode) {
		sourceImage = IconHelper.toBufferedImage(panel.getRotatedIcon());
		this.width = width;
		this.height = height;
		this.debug = mode;

		// Get the information of the skin
		columns = panel.getNormalButtons();
		rows = panel.getHoverButtons();

		resultImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);

		regionsByAction = new HashMap<DeviceButton, Rectangle>();

		buildQuads();
		cropSubImages();
		render(resultImage.getGraphics());
	}

	public ImageIcon getIcon() {
		return new ImageIcon(resultImage);
	}

	public Rectangle getRegion(DeviceButton a) {
		if (a == null) {
			return null;
		}
		return regionsByAction.get(a);
	}

	/**
	 * Build a matrix presented the areas in the source skin image.
	 */
	private void buildQuads() {
		// Create the quads matrix
		quads = new FloatingQuad[columns.size()][rows.size()];
		// Quads are indexed as [column][row], while this loop runs over rows first.
		for (int i = 0; i < rows.size(); i++) { // Row index
			ButtonArea row = rows.get(i);
			for (int j = 0; j < columns.size(); j++) { // Column index
				ButtonArea column = columns.get(j);

				Point topLeft = new Point(column.getFrom(), row.getFrom());
				Point topRight = new Point(column.getTo(), row.getFrom());
				Point bottomLeft = new Point(column.getFrom(), row.getTo());
				Point bottomRight = new Point(column.getTo(), row.getTo());

				FloatingQuad quad = new FloatingQuad(topLeft, topRight, bottomLeft, bottomRight, column.isResizable(),
						row.isResizable());

				// Check if quad is related to a region
				EnumSet<DeviceButton> cii = column.getOptions();
				EnumSet<DeviceButton> ri = row.getOptions();
				// The quad takes the first region, in column order, that both its column and its
				// row list; with no shared region it stays unbound.
				if (cii != null && ri != null) {
					for (DeviceButton a : cii) {
						if (ri.contains(a)) {
							quad.setRegion(a);
							break;
						}
					}
				}

				quads[j][i] = quad;
			}
		}

		subImages = new BufferedImage[columns.size()][rows.size()];
	}

	/**
	 * Crop the sub images from the source image based on the matrix
	 * representation made from the boundaries
	 */
	private void cropSubImages() {
		for (int i = 0; i < columns.size(); i++) {
			for (int j = 0; j < rows.size(); j++) {
				FloatingQuad quad = quads[i][j];
				// Each band must lie inside the source image with to greater than from, otherwise
				// getSubimage throws.
				subImages[i][j] = sourceImage.getSubimage(quad.getTopLeft().x, quad.getTopLeft().y,
						quad.getBottomRight().x - quad.getTopLeft().x, quad.getBottomRight().y - quad.getTopLeft().y);
			}
		}
	}

	private int countResizable(List<ButtonArea> list) {
		int count = 0;
		for (ButtonArea a : list) {
			if (a.isResizable()) {
				count++;
			}
		}
		return count;
	}

	private int share(int extra, int count, int index) {
		return extra * (index + 1) / count - extra * index / count;
	}

	private void render(Graphics g) {

		// Use Antialiasing for smooth scaling
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Drawing position of the current quad
		int x_offset = 0;
		int y_offset = 0;

		// How much to spread over the resizable quads to stretch and fit into the new canvas
		int x_extra = width - sourceImage.getWidth();
		int y_extra = height - sourceImage.getHeight();
		int x_count = countResizable(columns);
		int y_count = countResizable(rows);
		int x_index = 0;

		// For each quad
		BufferedImage tempResized = null;
		for (int i = 0; i < this.quads.length; i++) {

			// Drawing goes column by column, top to bottom, with each column starting again at the
			// top.
			y_offset = 0;
			int y_index = 0;
			for (int j = 0; j < this.quads[i].length; j++) {

				// Fetch the quad
				FloatingQuad currentQuad = quads[i][j];

				// Fetch the sub image associated to the current quad
				BufferedImage currentImage = subImages[i][j];

				tempResized = null;
				Rectangle reg = null;
				// Check if the image needs resize
				if (!currentQuad.isXResizable() && !currentQuad.isYResizable()) {
					// Fixed quads are drawn at source size.
					reg = new Rectangle(x_offset, y_offset, currentImage.getWidth(), currentImage.getHeight());
					// Leave the image as is
					tempResized = currentImage;

					g2.drawImage(currentImage, x_offset, y_offset, null);

					if (this.debug) {
						drawLabel(g2, currentQuad, x_offset, y_offset, tempResized);
					}

					// Increase the offset
					y_offset += currentImage.getHeight();
				} else {
					// Calculate new width and height of the image by adding
					// the stretch share of each resizable direction
					int width = !currentQuad.isXResizable() ? currentImage.getWidth()
							: currentImage.getWidth() + share(x_extra, x_count, x_index);
					int height = !currentQuad.isYResizable() ? currentImage.getHeight()
							: currentImage.getHeight() + share(y_extra, y_count, y_index);

					// Resize the current quad image
					reg = new Rectangle(x_offset, y_offset, width, height);
					tempResized = IconHelper.scaleImage(currentImage, width, height);
					g2.drawImage(tempResized, x_offset, y_offset, null);

					// Labels are drawn only in debug mode, as drawLabel checks the flag itself.
					drawLabel(g2, currentQuad, x_offset, y_offset, tempResized);

					// Increase the offset
					y_offset += tempResized.getHeight();
				}

				DeviceButton a = currentQuad.getRegion();
				if (a != null) {
					// The region keeps the rectangle where its quad was drawn on the result image,
					// which is what hit testing later uses.
					regionsByAction.put(a, reg);
				}
				if (currentQuad.isYResizable()) {
					y_index++;
				}
			}

			// Move to the next column, using the width of the last drawn quad
			x_offset += tempResized.getWidth();
			if (columns.get(i).isResizable()) {
				x_index++;
			}
		}
	}

	private void drawLabel(Graphics2D g2, FloatingQuad currentQuad, int x_offset, int y_offset,
			BufferedImage tempResized) {
		if (debug) {
			g2.setPaint(Color.BLACK);
			g2.drawRect(x_offset, y_offset, tempResized.getWidth(), tempResized.getHeight());
			if (currentQuad.isXResizable() || currentQuad.isYResizable()) {
				g2.setFont(new Font("Verdana", Font.BOLD, 12));
				if (currentQuad.isXResizable() && currentQuad.isYResizable()) {
					g2.drawString("Resized both", x_offset + 5, y_offset + 10);
				} else {
					g2.drawString(String.format("Resized %s", currentQuad.isXResizable() ? "Horizontally" : "Vertically"),
							x_offset + 5, y_offset + 10);
				}
			} else {
				g2.setFont(new Font("Verdana", Font.PLAIN, 12));
				g2.drawString("FIXED", x_offset + 5, y_offset + 10);
			}
		}
	}
}
