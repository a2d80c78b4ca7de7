// Stand-in for the maker's image engine: the platform of a device.
package com.experitest.image.device.platform;

public enum Platform {
	DEFAULT, ANDROID, IOS, WINDOWS_PHONE, BLACKBERRY, WEB
}
