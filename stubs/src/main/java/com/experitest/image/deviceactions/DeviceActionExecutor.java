// Stand-in for the maker's device actions: turns a click on one of a device's skin buttons into a button action on the queue.
package com.experitest.image.deviceactions;

import com.experitest.device.Device;
import com.experitest.device.ImageDevice;
import com.experitest.image.deviceactions.actions.ButtonAction;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;

public class DeviceActionExecutor {

	private final Device device;
	private final MouseEvent event;
	private final ImageDevice target;

	/** The target is the device whose skin shows the button; the action goes to device. */
	public DeviceActionExecutor(Device device, MouseEvent event, ImageDevice target) {
		this.device = device;
		this.event = event;
		this.target = target;
	}

	/** On the release of the mouse, queues a press of the button (named by the component's name or action command). */
	public void execute() {
		if (event.getID() != MouseEvent.MOUSE_RELEASED || device == null) {
			return;
		}
		ActionQueue.instance.submit(new ButtonAction(device, buttonName(event.getComponent()), null));
	}

	private static String buttonName(Component c) {
		if (c != null && c.getName() != null) {
			return c.getName();
		}
		return c instanceof AbstractButton ? ((AbstractButton) c).getActionCommand() : String.valueOf(c);
	}

	@Override
	public String toString() {
		return "button on " + target + " for " + device.getFullName();
	}
}
