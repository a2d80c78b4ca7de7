/*
 * Wraps a properties object of application or device details and an optional file, and reads each
 * detail from the properties when asked, so changes such as a saved launch option show at once.
 * The repository builds these from its properties files, while of builds file-less options from
 * devices. Several getters are alternate names for the same property or the same file, and
 * toString gives the name shown in lists and matched by the repository's name lookups.
 */
package com.experitest.talberen.apps;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import com.experitest.talberen.scenario.ParameterType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * An application of the repository: its properties (name, package or bundle id, version, device
 * type, ...) and the imported application file.
 */
public class NamedOption implements com.experitest.image.deviceactions.apps.AppPackage {

	/**
	 * Package-visible so the repository can set and store properties directly.
	 */
	final Properties properties;
	private final File file;

	public NamedOption(Properties properties, File file) {
		this.properties = properties;
		this.file = file;
	}

	/** Options for devices: the name, model and type of each. */
	public static List<NamedOption> of(List<Device> devices) {
		List<NamedOption> options = new ArrayList<NamedOption>();
		for (Device device : devices) {
			Properties properties = new Properties();
			// The device info's string form becomes the name.
			properties.setProperty("name", String.valueOf(device.getDeviceInfo()));
			properties.setProperty("device.type", device.getDeviceType().name());
			if (device.getDeviceInfo().getModel() != null) {
				properties.setProperty("model", device.getDeviceInfo().getModel());
			}
			options.add(new NamedOption(properties, null));
		}
		return options;
	}

	private String get(String key) {
		return properties.getProperty(key);
	}

	public Long getId() {
		// An id that is not a number throws NumberFormatException.
		return get("id") != null ? Long.valueOf(get("id")) : null;
	}

	public String getName() {
		return get("name");
	}

	public String getAppName() {
		return getName();
	}

	public String getKey() {
		// The package name is preferred as the key; device options have none, so their name is
		// used.
		return getPackageName() != null ? getPackageName() : getName();
	}

	public String getDisplayName() {
		return AppNameUtil.getDisplayName(this);
	}

	public String getTitle() {
		return get("title") != null ? get("title") : getDisplayName();
	}

	public String getDescription() {
		return get("description") != null ? get("description") : "";
	}

	public String getPackageName() {
		return get("package");
	}

	public String getBundleId() {
		return getPackageName();
	}

	public String getBundleIdentifier() {
		return getPackageName();
	}

	public String getMainActivity() {
		return get("main.activity");
	}

	public String getVersion() {
		return get("version");
	}

	public String getPlatform() {
		return getDeviceType().name();
	}

	public String getModel() {
		return get("model");
	}

	public DeviceType getDeviceType() {
		String type = get("device.type");
		try {
			// Missing and unknown type names both fall back to NONE instead of failing.
			return type != null ? DeviceType.valueOf(type) : DeviceType.NONE;
		} catch (IllegalArgumentException e) {
			return DeviceType.NONE;
		}
	}

	public File getFile() {
		return file;
	}

	public File getLocalFile() {
		return file;
	}

	public File getArchiveFile() {
		return file;
	}

	public String getIconName() {
		return get("icon");
	}

	public String getNotes() {
		return get("notes");
	}

	public long getSize() {
		// -1 when there is no file or it is not a regular file, as for device options.
		return file != null && file.isFile() ? file.length() : -1;
	}

	public long getUploadTime() {
		try {
			// -1 when the upload time is missing or not a number.
			return Long.parseLong(get("upload.time"));
		} catch (Exception e) {
			return -1;
		}
	}

	public Boolean getCameraSupport() {
		return get("camera") != null ? Boolean.valueOf(get("camera")) : null;
	}

	public boolean isCloudApp() {
		return Boolean.parseBoolean(get("cloud"));
	}

	public boolean isRemoteOnly() {
		return Boolean.parseBoolean(get("remote.only"));
	}

	public boolean isInstalled() {
		return Boolean.parseBoolean(get("installed"));
	}

	/**
	 * The label shown in a list of values for a parameter of the type.
	 */
	public String getLabel(ParameterType type) {
		// For device-model parameters the model is shown when known; otherwise the name.
		return type == ParameterType.DEVICE_MODEL && getModel() != null ? getModel() : toString();
	}

	/**
	 * The value a parameter of the type takes when this option is chosen.
	 */
	public String toValue(ParameterType type) {
		// An application path parameter takes the file's absolute path; other types, or options
		// without a file, take the key.
		return type == ParameterType.APPLICATION_PATH && file != null ? file.getAbsolutePath() : getKey();
	}

	@Override
	public String toString() {
		// Without a name the package is shown; if both are missing the text is "null".
		return get("name") != null ? getName() : String.valueOf(getPackageName());
	}
}
