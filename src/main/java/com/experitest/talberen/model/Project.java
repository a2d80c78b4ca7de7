package com.experitest.talberen.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A project folder: a folder for each zone, "images", "scenarios" and "project.properties" with
 * the project's description, version, language, application and other properties.
 */
public class Project {

	private static final Logger log = Logger.getLogger(Project.class);

	public static final String PROPERTIES_FILE = "project.properties";

	/**
	 * Text substitutions of the project, read from the file its "text_substitutions" property names.
	 */
	public static class TextSubstitutions extends Properties {

		/**
		 * Clearing first means a project without the property, or with an unreadable file, keeps
		 * no substitutions from the project read before it. A failed read is logged, not thrown.
		 */
		public void loadProperties(String path) {
			clear();
			if (path == null || path.isEmpty())
				return;
			try (InputStream in = new FileInputStream(path)) {
				load(in);
			} catch (Exception e) {
				log.error("Cannot read text substitutions from " + path, e);
			}
		}
	}

	private final File directory;
	private final Properties properties = new Properties();
	private final TextSubstitutions textSubstitutions = new TextSubstitutions();

	/**
	 * A new project in the folder.
	 *
	 * @param name the project's name; null takes the folder's name
	 */
	public Project(String name, File directory, int version) {
		this.directory = directory;
		if (name != null)
			properties.setProperty("name", name);
		properties.setProperty("version", String.valueOf(version));
		// Every project is reported here, including each one load builds, and that happens before
		// load has read its properties file.
		AppSettings.getInstance().made(this);
	}

	/**
	 * Reads the project in the folder.
	 */
	public static Project load(File directory) {
		// A null name leaves "name" unset, so getName falls back to the folder's name unless the
		// file sets one. Version 1 stays only if the file has no "version".
		Project project = new Project(null, directory, 1);
		File file = new File(directory, PROPERTIES_FILE);
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				project.properties.load(in);
			} catch (Exception e) {
				log.error("Cannot read " + file.getAbsolutePath(), e);
			}
		}
		// This runs after the properties are read so that the file's "text_substitutions" is the
		// one followed. Without that property there are no substitutions.
		project.textSubstitutions.loadProperties(project.getProperty("text_substitutions"));
		return project;
	}

	public File getDirectory() {
		return directory;
	}

	public String getName() {
		return properties.getProperty("name", directory.getName());
	}

	public String getDescription() {
		return properties.getProperty("description", "");
	}

	public void setDescription(String description) {
		setProperty("description", description);
	}

	public int getVersion() {
		try {
			// A missing or non-numeric version reads as 1. For example, "2" gives 2 and "v2" gives
			// 1.
			return Integer.parseInt(properties.getProperty("version", "1"));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	public String getProperty(String name) {
		return properties.getProperty(name);
	}

	/**
	 * Sets the property (null removes it); saved with the project.
	 */
	public void setProperty(String name, String value) {
		// Properties refuses null values, so null is turned into a removal.
		if (value == null)
			properties.remove(name);
		else
			properties.setProperty(name, value);
	}

	public String getApplicationName() {
		return properties.getProperty("application", "");
	}

	public void setApplicationName(String name) {
		setProperty("application", name);
	}

	public String getScenarioName() {
		return getProperty("last.scenario");
	}

	public void setScenarioName(String name) {
		setProperty("last.scenario", name);
	}

	public boolean isKeepMinimized() {
		return Boolean.parseBoolean(getProperty("keep.minimized"));
	}

	public File getReportDirectory() {
		return new File(directory, "reports");
	}

	public TextSubstitutions getTextSubstitutions() {
		return textSubstitutions;
	}

	/**
	 * Creates the project's folders and writes project.properties.
	 */
	public void saveProject() {
		// Only "images" and "scenarios" are made here; zone folders are not. A failed save is
		// logged and not thrown, so callers cannot tell it failed.
		for (String folder : new String[] { "images", "scenarios" })
			new File(directory, folder).mkdirs();
		File file = new File(directory, PROPERTIES_FILE);
		try (OutputStream out = new FileOutputStream(file)) {
			properties.store(out, null);
		} catch (Exception e) {
			log.error("Cannot save " + file.getAbsolutePath(), e);
		}
	}

	@Override
	public String toString() {
		return getName();
	}
}
