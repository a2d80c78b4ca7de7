// Stand-in for the maker's common library: where projects go by default, and how iOS profiles are kept.
package com.experitest.common;

import java.io.File;

public class Environment {

	private Environment() {
	}

	/** The projects folder in the user's home, where the studio keeps its default project. */
	public static File getDefaultDirectory() {
		File dir = new File(System.getProperty("user.home"), "talberen-projects");
		dir.mkdirs();
		return dir;
	}

	/** Whether imported iOS profiles go through the profile store: on unless "flags.profileStore" is false. */
	public static boolean useProfileStore() {
		return !"false".equalsIgnoreCase(System.getProperty("flags.profileStore"));
	}
}
