// Stand-in for the maker's logging library: hands out log4j loggers and edits the log4j settings.
package com.experitest.logging;

import java.io.InputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import com.experitest.config.ExperitestFlags;

public class LogFactory {

	private static Properties properties;

	private LogFactory() {
	}

	/** The logger of a class, or of the class of the given object. */
	public static Logger getLogger(Object owner) {
		Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		return Logger.getLogger(c);
	}

	/** A log4j setting as loaded from log4j.properties on the class path and changed since. */
	public static synchronized String getProperty(String name) {
		return getProperties().getProperty(name);
	}

	/** Changes a log4j setting and applies all settings again. */
	public static synchronized void setProperty(String name, String value) {
		getProperties().setProperty(name, value);
		PropertyConfigurator.configure(properties);
	}

	public static String getVersion() {
		return ExperitestFlags.getVersion();
	}

	private static Properties getProperties() {
		if (properties == null) {
			properties = new Properties();
			try (InputStream is = LogFactory.class.getClassLoader().getResourceAsStream("log4j.properties")) {
				if (is != null) {
					properties.load(is);
				}
			} catch (Exception e) {
				Logger.getLogger(LogFactory.class).warn("Could not read log4j.properties", e);
			}
		}
		return properties;
	}
}
