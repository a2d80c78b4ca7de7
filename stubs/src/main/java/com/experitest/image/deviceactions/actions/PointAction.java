// Stand-in for the maker's device actions: a press or release of a touch at a point, replayed on the device panel.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.awt.Point;
import java.util.ArrayList;

public class PointAction extends MouseAction {

	/** The radius of the touch mark on the device's own screen, in pixels. */
	static final int RADIUS = 20;

	private final boolean pressed;

	public PointAction(Device device, Point point, boolean pressed, ArrayList<ChainedAction> chain) {
		super(device, ActionType.TOUCH, point, chain);
		this.pressed = pressed;
	}

	/** The mark to draw at the panel's scale: its radius (Integer) and whether the touch is down (Boolean). */
	public Object[] getPressState(double scale) {
		return new Object[] { (int) Math.max(1, Math.round(RADIUS * scale)), pressed };
	}

	@Override
	protected void apply(Device device) {
		if (pressed) {
			device.click(getPoint().x, getPoint().y);
		}
	}
}
