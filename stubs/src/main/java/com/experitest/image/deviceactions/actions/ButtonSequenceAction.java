// Stand-in for the maker's device actions: button presses done one after the other (a long press, a combination).
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.util.List;

public class ButtonSequenceAction extends CompositeAction {

	public ButtonSequenceAction(Device device, List<ButtonAction> buttons) {
		super(device, ActionType.BUTTON, buttons);
	}
}
