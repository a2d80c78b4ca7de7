// Stand-in for the maker's common library: the program's folders, under the folder named by the system
// property "talberen.home" (default: .talberen in the user's home). Each is made when first asked for.
package com.experitest.common;

import java.io.File;

public class AppPaths {

	private AppPaths() {
	}

	public static File getBaseDir() {
		String home = System.getProperty("talberen.home");
		File dir = home != null ? new File(home) : new File(System.getProperty("user.home"), ".talberen");
		dir.mkdirs();
		return dir;
	}

	public static File getLogsFolder() {
		return folder("logs");
	}

	public static File getWorkDir() {
		return folder("work");
	}

	private static File folder(String name) {
		File dir = new File(getBaseDir(), name);
		dir.mkdirs();
		return dir;
	}
}
