package com.experitest.talberen.model;

/**
 * The zoom of the scene view, in percent.
 */
public class ZoomState {

	/**
	 * Final: a changed zoom takes a new ZoomState instance.
	 */
	private final double zoomFactor;

	public ZoomState(double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public double getZoomFactor() {
		return zoomFactor;
	}
}
