// Stand-in for the maker's device actions: actions done one after the other as one action.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.util.ArrayList;
import java.util.List;

public class CompositeAction extends DeviceAction {

	private final List<DeviceAction> actions;

	public CompositeAction(Device device, ActionType type, List<? extends DeviceAction> actions) {
		super(device, type);
		this.actions = new ArrayList<DeviceAction>(actions);
	}

	public List<DeviceAction> getActions() {
		return actions;
	}

	@Override
	protected void apply(Device device) throws Exception {
		for (DeviceAction a : actions) {
			a.execute();
		}
	}
}
