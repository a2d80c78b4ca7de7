package com.experitest.talberen.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * The studio's settings, kept in "settings.properties" in the working directory, a folder under
 * the user's home named after the product (".talberen" unless {@link #init} names another; the
 * system property "talberen.home" points it elsewhere). Every change is written at once, unless
 * persistence was turned off.
 */
public class UserPreferences {

	private static final Logger log = Logger.getLogger(UserPreferences.class);

	private static UserPreferences instance = null;

	/**
	 * The product name is read only when the instance is made.
	 */
	private static String product = "talberen";

	private final File workingDirectory;
	private final Properties values = new Properties();
	private boolean persistent = true;

	private UserPreferences(File workingDirectory) {
		this.workingDirectory = workingDirectory;
		File file = getSettingsFile();
		if (file.isFile()) {
			try (InputStream in = new FileInputStream(file)) {
				values.load(in);
			} catch (Exception e) {
				log.error("Cannot read settings from " + file.getAbsolutePath(), e);
			}
		}
	}

	public static synchronized UserPreferences getInstance() {
		if (instance == null) {
			String home = System.getProperty("talberen.home");
			// "talberen.home" wins over the product name; for example, product "talberen" with no
			// such property gives "<user.home>/.talberen".
			File dir = home != null ? new File(home) : new File(System.getProperty("user.home"), "." + product);
			instance = new UserPreferences(dir);
		}
		return instance;
	}

	/**
	 * Names the product whose settings are used; call before the settings are first read.
	 */
	public static synchronized void init(String productName) {
		// A new name drops the instance, so the next getInstance reads the other folder's
		// settings. Anyone holding the old instance keeps it. The same name changes nothing.
		if (!productName.equals(product)) {
			product = productName;
			instance = null;
		}
	}

	public File getWorkingDirectory() {
		return workingDirectory;
	}

	public File getSettingsFile() {
		return new File(workingDirectory, "settings.properties");
	}

	/**
	 * @param key a property name or a {@link SettingsKey}
	 * @return the stored value, else the key's default, else null
	 */
	public synchronized String getValue(Object key) {
		// A SettingsKey is looked up by its property name. A stored value, even one that is not a
		// valid value, wins over the default.
		String value = values.getProperty(key.toString());
		if (value == null && key instanceof SettingsKey)
			value = ((SettingsKey) key).getDefaultValue();
		return value;
	}

	/**
	 * Stores the value (null removes it) and saves the settings file.
	 */
	public synchronized void setValue(Object key, String value) {
		if (value == null)
			values.remove(key.toString());
		else
			values.setProperty(key.toString(), value);
		// Every change rewrites the whole file.
		save();
	}

	public boolean getBoolean(SettingsKey key) {
		return Boolean.parseBoolean(getValue(key));
	}

	public boolean isEnabled(SettingsKey key) {
		return getBoolean(key);
	}

	public int getInt(SettingsKey key) {
		String value = getValue(key);
		try {
			// A missing, blank or non-numeric value falls back to the key's default. For
			// MAX_EVENT_LOG_SIZE, " 42 " gives 42 and "abc" gives 5000.
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return Integer.parseInt(key.getDefaultValue());
		}
	}

	public synchronized Properties getAllValues() {
		// A copy, so changes made to it are neither kept nor saved.
		return (Properties) values.clone();
	}

	/**
	 * The adb command: the "adb.path" setting, else adb from ANDROID_HOME, else adb on the path.
	 */
	public String getAdbPath() {
		String path = getValue("adb.path");
		if (path != null)
			return path;
		String sdk = System.getenv("ANDROID_HOME");
		if (sdk != null)
			return new File(new File(sdk, "platform-tools"), "adb").getAbsolutePath();
		return "adb";
	}

	public void setFlag(boolean flag) {
		setValue("preferences.flag", String.valueOf(flag));
	}

	/**
	 * While off, changes stay only in memory. Turning it back on writes nothing until the next
	 * setValue, which then writes all values.
	 */
	synchronized void setPersistent(boolean persistent) {
		this.persistent = persistent;
	}

	private void save() {
		if (!persistent)
			return;
		File file = getSettingsFile();
		// The working directory may not exist before the first save.
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			values.store(out, null);
		} catch (Exception e) {
			log.error("Cannot save settings to " + file.getAbsolutePath(), e);
		}
	}
}
