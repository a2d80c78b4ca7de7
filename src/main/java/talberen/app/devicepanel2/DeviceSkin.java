package talberen.app.devicepanel2;

/**
 * An enumeration for holding skin path for various devices.
 */
public enum DeviceSkin {
	/**
	 * Landscape skins carry an empty path, so only the portrait skins point at a resource.
	 */
	ANDROID_PORTRAIT_SKIN("/talberen/resources/mobile_android"), ANDROID_LANDSCAPE_SKIN(""), IOS_PORTRAIT_SKIN(
			"/talberen/resources/mobile_ios"), IOS_LANDSCAPE_SKIN("");

	private String skinPath;

	private DeviceSkin(String skinPath) {
		this.skinPath = skinPath;
	}

	public String getSkinPath() {
		return skinPath;
	}
}
