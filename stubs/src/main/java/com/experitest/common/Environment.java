// Stand-in for the maker's common library: where projects go by default, and how iOS profiles are kept.
package com.experitest.common;

import java.io.File;

public class Environment {

	private Environment() {
	}

	/** The projects folder under the program's base folder. */
	public static File getDefaultDirectory() {
		File dir = new File(AppPaths.getBaseDir(), "projects");
		dir.mkdirs();
		return dir;
	}

	/** Whether imported iOS profiles go through the profile store: on unless "flags.profileStore" is false. */
	public static boolean useProfileStore() {
		return !"false".equalsIgnoreCase(System.getProperty("flags.profileStore"));
	}
}
