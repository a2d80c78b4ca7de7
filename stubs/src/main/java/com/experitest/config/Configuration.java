// Stand-in for the maker's configuration: the settings in "config.properties" in the program's base
// folder, where a system property of the same name wins.
package com.experitest.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.experitest.common.AppPaths;

public class Configuration {

	private static Configuration instance;

	private final Properties properties = new Properties();

	private Configuration() {
		File file = new File(AppPaths.getBaseDir(), "config.properties");
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			} catch (Exception e) {
				Logger.getLogger(Configuration.class).warn("Cannot read " + file, e);
			}
		}
	}

	public static synchronized Configuration getInstance() {
		if (instance == null) {
			instance = new Configuration();
		}
		return instance;
	}

	public String getProperty(String key) {
		return System.getProperty(key, properties.getProperty(key));
	}
}
