/*
 * Holds what the app info dialog shows for one application. The name, version, OS name and icon
 * are fixed by the constructor. The other text fields stay null until a setter is called. The
 * properties list decides which rows the table shows and in what order. AppInfoController fills
 * this object; AppInfoDialog and its table model read it.
 */
package talberen.app.info;

import java.util.List;

import javax.swing.ImageIcon;

public class AppInfo {
	/**
	 * Each optional value stays null unless its setter runs; the controller sets a value only when
	 * the source app has it.
	 */
	private String upload = null;
	private String size = null;
	private String camera = null;
	private String appName = null;
	private String version = null;
	private String notes = null;
	private String osType = null;
	private String activity = null;

	private ImageIcon icon = null;
	private ImageIcon placeholderIcon = null;
	/**
	 * Order of the info table's rows; null until setProperties is called.
	 */
	private List<AppProperty> properties = null;

	public AppInfo(String appName, String version, String osType, ImageIcon icon) {
		this.appName = appName;
		this.version = version;
		this.osType = osType;
		this.icon = icon;
	}

	public String getAppName() {
		return this.appName;
	}

	public ImageIcon getIcon() {
		return this.icon;
	}

	public String getUpload() {
		return this.upload;
	}

	public String getSize() {
		return this.size;
	}

	public String getVersion() {
		return this.version;
	}

	public String getCamera() {
		return this.camera;
	}

	public void setCamera(String camera) {
		this.camera = camera;
	}

	public String getNotes() {
		return this.notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getActivity() {
		return this.activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setUpload(String upload) {
		this.upload = upload;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public List<AppProperty> getProperties() {
		return properties;
	}

	public void setProperties(List<AppProperty> properties) {
		this.properties = properties;
	}

	/**
	 * Calls size on the list, so setProperties must run before this.
	 */
	public int getPropertyCount() {
		return properties.size();
	}

	public String getOsType() {
		return osType;
	}


}
