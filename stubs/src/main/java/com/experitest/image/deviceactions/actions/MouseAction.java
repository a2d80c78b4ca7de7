// Stand-in for the maker's device actions: a touch or pinch at a point of the device's screen.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.awt.Point;
import java.util.ArrayList;

public class MouseAction extends ChainedAction {

	private final Point point;

	public MouseAction(Device device, ActionType type, Point point, ArrayList<ChainedAction> chain) {
		super(device, type, chain);
		this.point = point;
	}

	public Point getPoint() {
		return point;
	}

	@Override
	protected void apply(Device device) {
		if (getType() == ActionType.TOUCH) {
			device.click(point.x, point.y);
		} else {
			device.addLog(getType().name().toLowerCase() + " " + point.x + "," + point.y);
		}
	}
}
