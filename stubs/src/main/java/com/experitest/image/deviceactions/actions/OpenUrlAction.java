// Stand-in for the maker's device actions: opens a URL on the device.
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

public class OpenUrlAction extends SystemAction {

	private final String url;

	public OpenUrlAction(Device device, String url) {
		super(device, ActionType.OPEN_URL);
		this.url = url;
	}

	@Override
	protected void apply(Device device) {
		device.launchUrl(url);
	}
}
