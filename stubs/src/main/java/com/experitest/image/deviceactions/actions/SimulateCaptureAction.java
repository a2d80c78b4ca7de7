// Stand-in for the maker's device actions: gives the device's camera an image file to capture (kept as the device's "camera.image" property).
package com.experitest.image.deviceactions.actions;

import com.experitest.device.Device;

import java.io.File;

public class SimulateCaptureAction extends SystemAction {

	private final String imageFile;

	public SimulateCaptureAction(Device device, String imageFile) {
		super(device, ActionType.SIMULATE_CAPTURE);
		this.imageFile = imageFile;
	}

	@Override
	protected void apply(Device device) {
		if (!new File(imageFile).isFile()) {
			throw new IllegalArgumentException("No image file " + imageFile);
		}
		device.setProperty("camera.image", imageFile);
	}
}
