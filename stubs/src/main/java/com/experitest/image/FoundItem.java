// Stand-in for the maker's image engine: an element found in a scene.
package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

public class FoundItem extends ImageItem {

	private final Rectangle bounds;
	private final double score;
	private ImageItem source;

	public FoundItem(Rectangle bounds, double score) {
		this.bounds = bounds;
		this.score = score;
	}

	public void setSource(ImageItem source) {
		this.source = source;
	}

	@Override
	public ImageItem getReference() {
		return source;
	}

	@Override
	public String getName() {
		return source == null ? bounds.toString() : source.getName();
	}

	@Override
	public BufferedImage getImage() {
		return source == null ? null : source.getImage();
	}

	@Override
	public java.awt.Point getOffset() {
		return bounds.getLocation();
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public double getScore() {
		return score;
	}

	@Override
	public String toString() {
		return getName() + " " + bounds.x + "," + bounds.y + " " + bounds.width + "x" + bounds.height;
	}
}
