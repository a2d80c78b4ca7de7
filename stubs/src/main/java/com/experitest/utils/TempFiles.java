// Stand-in for the maker's utils library: temporary files and folders, removed when the program ends.
package com.experitest.utils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class TempFiles {

	private static final TempFiles instance = new TempFiles();

	public static TempFiles getInstance() {
		return instance;
	}

	public File createTempFile() throws IOException {
		File f = File.createTempFile("tmp", null);
		f.deleteOnExit();
		return f;
	}

	/** A new folder named prefix + suffix, under parent or under the system temp folder. */
	public File createTempFolder(String prefix, String suffix, File parent) throws IOException {
		File base = parent != null ? parent : new File(System.getProperty("java.io.tmpdir"));
		File dir = new File(base, prefix + suffix);
		Files.createDirectories(dir.toPath());
		dir.deleteOnExit();
		return dir;
	}
}
