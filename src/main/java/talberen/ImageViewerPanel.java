/*
 * Shows an image reference at a zoom that fits the panel. It draws the reference's source image
 * behind it, shifted so the referenced region lines up, and marks the region with a red rectangle
 * and a small cross at its centre. `init` reloads the image and background whenever the model is
 * set. `paintComponent` recomputes the zoom and centering offsets on every paint, so they follow
 * panel resizes. A null model or image paints only the background.
 */
package talberen;

import com.experitest.image.ImageReference;
import com.experitest.image.ImageUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImageViewerPanel extends JPanel {
	private ImageReference model = null;
	private BufferedImage image = null;
	/**
	 * `offset` stays at (0,0), so the red rectangle is drawn at the same place as the image.
	 */
	private Point offset = null;
	private int offsetX = 10;
	private int offsetY = 10;
	private BufferedImage backgroundImage = null;
	private int backgroundX = -1;
	private int backgroundY = -1;
	private double zoom = 1.0;

	public ImageViewerPanel(ImageReference model) {
		super();
		this.model = model;
		if (model != null)
			image = model.getImage();
		offset = new Point(0, 0);
		setBackground(Color.white);
		init();
	}

	public void init() {
		if (this.model == null) {
			this.image = null;
			return;
		}
		this.image = model.getImage();
		BufferedImage background = model.getSourceImage();
		// The background and its coordinates are set only when the model has a source image.
		if (background != null) {
			backgroundImage = background;
			backgroundX = model.getX();
			backgroundY = model.getY();
		}
	}

	public void setImageModel(ImageReference model) {
		this.model = model;
		init();
	}

	/**
	 * Paints window in response to paint method invoked by the windows manager
	 * 
	 * @param g
	 *            Graphics object that paints window
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		if (image == null)
			return;

		updateZoom();

		// Centres the scaled region in the panel. For example, a 200-pixel-wide model at zoom 0.5
		// in a 110-pixel-wide panel gives `offsetX` = (110 − 100) / 2 = 5.
		offsetX = (this.getWidth() - (int) (model.getWidth() * zoom)) / 2;
		offsetY = (this.getHeight() - (int) (model.getHeight() * zoom)) / 2;

		Graphics2D g2 = (Graphics2D) g;

		// The source image is scaled by the same zoom and moved left and up by the region's scaled
		// position. This puts the region's pixels under the drawn image.
		if (backgroundImage != null)
			g2.drawImage(ImageUtils.scaleImage(backgroundImage, zoom),
                    (int)(offsetX - backgroundX * zoom),
                    (int)(offsetY - backgroundY * zoom), null);

		g2.drawImage(ImageUtils.scaleImage(image, zoom), offsetX + 1, offsetY + 1,
				null);

		Rectangle rectToDraw = new Rectangle((int) (offsetX + offset.x * zoom),
				(int) (offsetY + offset.y * zoom),
				(int) (model.getWidth() * zoom),
				(int) (model.getHeight() * zoom));
		g2.setColor(java.awt.Color.red);
		g2.drawRect(rectToDraw.x, rectToDraw.y, rectToDraw.width,
				rectToDraw.height);

		// Draw cross lines

		Point cl = new Point(rectToDraw.x + rectToDraw.width / 2,
				rectToDraw.y + rectToDraw.height / 2);
		g2.setColor(java.awt.Color.red);
		// Each arm of the cross extends 3 pixels from the centre of the rectangle.
		g2.drawLine(cl.x - 3, cl.y, cl.x + 3, cl.y);
		g2.drawLine(cl.x, cl.y - 3, cl.x, cl.y + 3);

	}

	/**
	 * Fits the model into the panel minus a 10-pixel margin, with a zoom that never goes above
	 * 1.0. It takes the smaller of the width and height ratios. For example, a 200×100 model in a
	 * 110×300 panel gives a width ratio of 100/200 = 0.5 and a height ratio of 100/100 = 1.0, so
	 * the zoom is 0.5.
	 */
	private void updateZoom() {
		int toWidth = this.getWidth() - 10;
		int actualWidth = model.getWidth() > toWidth ? toWidth
				: model.getWidth();
		double widthRatio = 1.0 * actualWidth / model.getWidth();
		int toHeight = this.getHeight() - 10;
		int actualHeight = model.getHeight() > toHeight ? toHeight
				: model.getHeight();
		double heightRatio = 1.0 * actualHeight / model.getHeight();
		zoom = widthRatio < heightRatio ? widthRatio : heightRatio;
	}
}
