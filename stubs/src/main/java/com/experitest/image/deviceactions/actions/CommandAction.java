// Stand-in for the maker's device actions: a command sent to the device, shown by its description.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

public class CommandAction extends DeviceAction {

	private final String command;
	private final String description;

	public CommandAction(Device device, String command, String description) {
		super(device, ActionType.COMMAND);
		this.command = command;
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	@Override
	protected void apply(Device device) {
		device.sendCommand(command, null, 0, false, 0, 0);
	}
}
