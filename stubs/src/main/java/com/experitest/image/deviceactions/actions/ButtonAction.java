// Stand-in for the maker's device actions: a press of one of the device's buttons (home, back, menu, volume...).
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.util.ArrayList;

public class ButtonAction extends ChainedAction {

	private final String button;

	public ButtonAction(Device device, String button, ArrayList<ChainedAction> chain) {
		super(device, ActionType.BUTTON, chain);
		this.button = button;
	}

	public String getButton() {
		return button;
	}

	@Override
	protected void apply(Device device) {
		device.addLog("button " + button);
	}
}
