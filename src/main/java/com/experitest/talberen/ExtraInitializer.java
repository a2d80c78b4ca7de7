package com.experitest.talberen;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Extra start-up step: loads the system properties listed in "extra-init.properties" in the
 * working directory (or the file named by the "extra.init.file" system property).
 */
public class ExtraInitializer {

	private static final Logger log = Logger.getLogger(ExtraInitializer.class);

	public static void initialize() {
		// A relative path resolves against the working directory.
		File file = new File(System.getProperty("extra.init.file", "extra-init.properties"));
		// A missing file is not an error, and start-up goes on.
		if (!file.isFile()) {
			log.info("No extra initialization file: " + file.getAbsolutePath());
			return;
		}
		Properties properties = new Properties();
		// Loading finishes before any value is applied, so an unreadable file sets nothing.
		try (InputStream in = new FileInputStream(file)) {
			properties.load(in);
		} catch (Exception e) {
			log.error("Cannot read " + file.getAbsolutePath(), e);
			return;
		}
		// Values replace system properties of the same name that are already set.
		for (String name : properties.stringPropertyNames()) {
			System.setProperty(name, properties.getProperty(name));
		}
		log.info("Extra initialization: " + properties.size() + " properties from " + file.getAbsolutePath());
	}
}
