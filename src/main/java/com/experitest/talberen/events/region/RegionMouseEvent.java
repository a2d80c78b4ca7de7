/*
 * Pairs an AWT mouse event with the device skin region it occurred on, so handlers get the region
 * through getRegion.
 */
package com.experitest.talberen.events.region;

import com.experitest.image.agent.DeviceButton;

import java.awt.event.MouseEvent;

/**
 * A mouse event on a region of a device skin.
 */
public class RegionMouseEvent extends MouseEvent {

	private final DeviceButton region;

	public RegionMouseEvent(MouseEvent e, DeviceButton region) {
		// Rebuilds the event from the source's component, id, time, extended modifiers, position,
		// click count, popup flag and button.
		super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(),
				e.isPopupTrigger(), e.getButton());
		this.region = region;
	}

	public DeviceButton getRegion() {
		return region;
	}
}
