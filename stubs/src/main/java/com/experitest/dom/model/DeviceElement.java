// Stand-in for the maker's element model: one element of a device screen's element tree.
package com.experitest.dom.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DeviceElement {

	private final Map<String, String> properties = new LinkedHashMap<>();
	private final List<DeviceElement> children = new ArrayList<>();
	private final boolean webElement;
	private boolean marked;

	public DeviceElement(Map<String, String> properties, boolean webElement) {
		this.properties.putAll(properties);
		this.webElement = webElement;
	}

	public List<DeviceElement> getChildren() {
		return children;
	}

	public String getPropertyValue(String name) {
		return properties.get(name);
	}

	public boolean isWebElement() {
		return webElement;
	}

	public boolean isMarked() {
		return marked;
	}

	public void setMarked(boolean marked) {
		this.marked = marked;
	}
}
