package com.experitest.talberen.events.mouse;

import com.experitest.image.agent.ButtonMode;

import java.awt.event.MouseEvent;

/**
 * A mouse event on a device button, with the button's mode at the time.
 */
public class MouseActionEvent extends MouseEvent {

	private final ButtonMode mode;

	public MouseActionEvent(MouseEvent e, ButtonMode mode) {
		// Copies the source, id, time, modifiers, position, clicks, popup flag and button of the
		// given event.
		super(e.getComponent(), e.getID(), e.getWhen(), e.getModifiersEx(), e.getX(), e.getY(), e.getClickCount(),
				e.isPopupTrigger(), e.getButton());
		this.mode = mode;
	}
}
