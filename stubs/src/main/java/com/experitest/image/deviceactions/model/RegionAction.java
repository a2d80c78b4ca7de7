// Stand-in for the maker's device actions: a gesture on a region of the device's skin (tilt, rotate, shake by accelerometer, touch) towards one side.
package com.experitest.image.deviceactions.model;

import com.experitest.device.Device;
import com.experitest.device.Orientation;
import com.experitest.image.agent.DeviceButton;
import com.experitest.image.deviceactions.actions.ActionType;
import com.experitest.image.deviceactions.actions.DeviceAction;

public class RegionAction extends DeviceAction {

	/** The side the gesture goes to. */
	public enum Kind {
		LEFT, RIGHT
	}

	private final Kind kind;
	private volatile DeviceButton region;

	public RegionAction(Device device, ActionType type, Kind kind) {
		super(device, type);
		this.kind = kind;
	}

	public Kind getKind() {
		return kind;
	}

	public void setRegion(DeviceButton region) {
		this.region = region;
	}

	/** A rotation turns the device from portrait to the side's landscape, and back to portrait. */
	@Override
	protected void apply(Device device) {
		if (getType() == ActionType.ROTATE) {
			device.setOrientation(device.getOrientation() != Orientation.PORTRAIT ? Orientation.PORTRAIT
					: kind == Kind.LEFT ? Orientation.LANDSCAPE : Orientation.REVERSE_LANDSCAPE);
		} else {
			device.addLog(getType().name().toLowerCase() + " " + kind.name().toLowerCase()
					+ (region == null ? "" : " on " + region.name().toLowerCase()));
		}
	}
}
