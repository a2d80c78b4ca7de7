// Stand-in for the maker's device actions: an application the device actions install, launch or uninstall (the studio's repository entries are ones).
package com.experitest.image.deviceactions.apps;

import java.io.File;

public interface AppPackage {

	/** The application file, or null when there is none here. */
	File getFile();

	/** The application's package or name. */
	String getKey();
}
