// Stand-in for the maker's product flags: each flag is read from the system property "flags.<name>".
package com.experitest.config;

import java.io.InputStream;
import java.util.Properties;

public class ExperitestFlags {

	public static String pname = System.getProperty("flags.pname", "TalbeRen");

	public static boolean headless = flag("headless");
	public static boolean remote = flag("remote");
	public static boolean silk = flag("silk");
	public static boolean appiumStudio = flag("appiumStudio");
	public static boolean androidStudio = flag("androidStudio");
	public static boolean mobileEdition = flag("mobileEdition");
	public static boolean uftAddon = flag("uftAddon");
	public static boolean limitedMode = flag("limitedMode");
	public static boolean limitedUi = flag("limitedUi");
	public static boolean embeddedMode = flag("embeddedMode");
	public static boolean embeddedAgent = flag("embeddedAgent");
	public static boolean applicationMode = flag("applicationMode");
	public static boolean automationMode = flag("automationMode");
	public static boolean manualMode = flag("manualMode");
	public static boolean manualInput = flag("manualInput");
	public static boolean manualVersion = flag("manualVersion");
	public static boolean hideIosDevices = flag("hideIosDevices");
	public static boolean hideWindowsDevices = flag("hideWindowsDevices");
	public static boolean hideWindowsMobile = flag("hideWindowsMobile");
	public static boolean hideAppButtons = flag("hideAppButtons");
	public static boolean skipWindowsPhone = flag("skipWindowsPhone");
	public static boolean skipExitDialog = flag("skipExitDialog");
	public static boolean reportsDisabled = flag("reportsDisabled");
	public static boolean helpDisabled = flag("helpDisabled");
	public static boolean bugReportDisabled = flag("bugReportDisabled");
	public static boolean extractDisabled = flag("extractDisabled");
	public static boolean alwaysOnTop = flag("alwaysOnTop");
	public static boolean keepFrameActive = flag("keepFrameActive");
	public static boolean selectionRequired = flag("selectionRequired");
	public static boolean contextEnabled = flag("contextEnabled");
	public static boolean useAutomationLib = flag("useAutomationLib");
	public static boolean showTrayMenu = flag("showTrayMenu");
	public static boolean overlappingTabs = flag("overlappingTabs");
	public static boolean lineColorTabs = flag("lineColorTabs");
	public static boolean notifyApplicationChanges = flag("notifyApplicationChanges");
	public static boolean fallbackModelEnabled = flag("fallbackModelEnabled");
	public static boolean enableOptionByDefault = flag("enableOptionByDefault");
	public static boolean runExtraInit = flag("runExtraInit");
	public static boolean debugInstall = flag("debugInstall");
	public static final boolean EXTENDED_MODE = flag("extendedMode");

	private static String version;

	static boolean flag(String name) {
		return Boolean.getBoolean("flags." + name);
	}

	public static boolean isEnabled() {
		return flag("enabled");
	}

	public static boolean isCloud() {
		return flag("cloud");
	}

	public static boolean isDeviceListHidden() {
		return flag("deviceListHidden");
	}

	public static boolean isDeviceProgressEnabled() {
		return flag("deviceProgress");
	}

	public static boolean showPinAndSettings() {
		return flag("showPinAndSettings");
	}

	/** The edition shown after the product name, from "flags.edition" (for example " Enterprise"). */
	public static String getEdition() {
		return System.getProperty("flags.edition", "");
	}

	/** The version from build.number on the class path: "version.build.number". */
	public static synchronized String getVersion() {
		if (version == null) {
			version = System.getProperty("flags.version", "");
			try (InputStream is = ExperitestFlags.class.getClassLoader().getResourceAsStream("build.number")) {
				if (is != null) {
					Properties prop = new Properties();
					prop.load(is);
					version = prop.getProperty("version", "") + "." + prop.getProperty("build.number", "");
				}
			} catch (Exception e) {
				// keeps the property value
			}
		}
		return version;
	}

	public static String getVersionSuffix() {
		return " " + getVersion();
	}
}
