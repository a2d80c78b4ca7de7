// Stand-in for the maker's utils library: the program's file cache, the "cache" folder under its base folder.
package com.experitest.utils;

import java.io.File;

import com.experitest.common.AppPaths;

public class Cache {

	private static final Cache instance = new Cache();

	public static Cache getInstance() {
		return instance;
	}

	/** Deletes everything in the cache folder. */
	public synchronized void clear() {
		File[] files = new File(AppPaths.getBaseDir(), "cache").listFiles();
		if (files != null) {
			for (File f : files) {
				delete(f);
			}
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
