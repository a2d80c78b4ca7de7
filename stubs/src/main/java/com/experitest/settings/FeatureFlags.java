// Stand-in for the maker's settings library: feature flags, each read from the system property "flags.<name>".
package com.experitest.settings;

public class FeatureFlags {

	public static boolean platformView = Boolean.getBoolean("flags.platformView");
	public static boolean keepSelection = Boolean.getBoolean("flags.keepSelection");
	public static boolean useStudioFrame = Boolean.getBoolean("flags.useStudioFrame");
	public static boolean notifyAgentOfAppSelection = Boolean.getBoolean("flags.notifyAgentOfAppSelection");
}
