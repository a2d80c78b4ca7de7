package com.experitest.talberen.events.region;

import com.experitest.image.agent.DeviceRegion;

import java.awt.event.MouseEvent;

/**
 * A mouse event on a region of a device skin.
 */
public class RegionMouseEvent extends MouseEvent {

	private final DeviceRegion region;

	public RegionMouseEvent(MouseEvent e, DeviceRegion region) {
		super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(),
				e.isPopupTrigger(), e.getButton());
		this.region = region;
	}

	public DeviceRegion getRegion() {
		return region;
	}
}
