/*
 * Classifies applications as iOS or browser apps, names their kind for the type column and orders
 * them by display name without regard to case.
 */
package com.experitest.talberen.apps;

import com.experitest.device.DeviceType;

import java.util.Comparator;

/**
 * Checks and ordering of applications.
 */
public class ApplicationUtils {

	/**
	 * Display names include the version, so two applications of one name sort by their version
	 * text.
	 */
	public static final Comparator<NamedOption> DEFAULT_COMPARATOR = (a, b) -> AppNameUtil.getDisplayName(a)
			.compareToIgnoreCase(AppNameUtil.getDisplayName(b));

	public static boolean isIosApplication(NamedOption app) {
		DeviceType type = app.getDeviceType();
		return type == DeviceType.IOS || type == DeviceType.IPHONE || type == DeviceType.IPAD || type == DeviceType.APP_IPHONE;
	}

	public static boolean isBrowserApplication(NamedOption app) {
		return app != null && ("Chrome".equals(app.getName()) || "Safari".equals(app.getName()));
	}

	/**
	 * The kind shown in the type column.
	 */
	public static String getApplicationType(NamedOption app) {
		if (isBrowserApplication(app))
			return "Browser";
		if (app.isCloudApp())
			return "Cloud";
		// Browser and cloud checks come first, so a cloud iOS app shows as "Cloud"; any type other
		// than iOS or Android shows its device type name.
		return isIosApplication(app) ? "iOS" : app.getDeviceType() == DeviceType.ANDROID ? "Android" : app.getPlatform();
	}
}
