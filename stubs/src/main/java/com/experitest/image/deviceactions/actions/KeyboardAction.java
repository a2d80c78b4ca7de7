// Stand-in for the maker's device actions: one key typed on the device.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.util.ArrayList;

public class KeyboardAction extends ChainedAction {

	private final char c;

	public KeyboardAction(Device device, ActionType type, char c, ArrayList<ChainedAction> chain) {
		super(device, type, chain);
		this.c = c;
	}

	public char getChar() {
		return c;
	}

	@Override
	protected void apply(Device device) {
		device.sendText(String.valueOf(c));
	}
}
