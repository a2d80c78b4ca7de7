// Stand-in for the maker's image engine: builds an XPath that finds a dumped element by its own properties.
package com.experitest.image.elements;

import com.experitest.dom.model.DeviceElement;

import java.util.ArrayList;
import java.util.List;

public class XPathBuilder {

	private static final XPathBuilder instance = new XPathBuilder();

	public static XPathBuilder getInstance() {
		return instance;
	}

	/**
	 * "//class[@id='..']": the element's class (or any element when byClass is false) with its id,
	 * and its text when withText is set.
	 */
	public String buildXPath(DeviceElement element, boolean withText, boolean byClass) {
		String cls = element.getPropertyValue("class");
		List<String> predicates = new ArrayList<String>();
		for (String p : withText ? new String[] { "id", "text" } : new String[] { "id" }) {
			String v = element.getPropertyValue(p);
			if (v != null && !v.isEmpty()) {
				predicates.add("@" + p + "=" + quote(v));
			}
		}
		return "//" + (byClass && cls != null && !cls.isEmpty() ? cls : "*")
				+ (predicates.isEmpty() ? "" : "[" + String.join(" and ", predicates) + "]");
	}

	private static String quote(String v) {
		if (!v.contains("'")) {
			return "'" + v + "'";
		}
		return "concat('" + v.replace("'", "',\"'\",'") + "')";
	}
}
