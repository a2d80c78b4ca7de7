// Stand-in for the maker's image engine: finds elements in a dumped element tree, by id, name, text or class, or by an XPath of the form XPathBuilder writes.
package com.experitest.image.elements;

import com.experitest.dom.model.DeviceElement;
import com.experitest.image.IdentifiedElement;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ElementFinder {

	private static final ElementFinder instance = new ElementFinder();

	private static final Pattern XPATH = Pattern.compile("//([\\w.$*-]+)(?:\\[(.*)\\])?");
	private static final Pattern PREDICATE = Pattern.compile("@([\\w.-]+)='([^']*)'");
	private static final String[] NAME_PROPERTIES = { "id", "name", "text", "class" };

	public static ElementFinder getInstance() {
		return instance;
	}

	/**
	 * The index-th element (in tree order) whose property equals the value (contains it, when
	 * partial), inside the area when one is given. A null property looks at id, name, text and
	 * class. Throws when there is no such element.
	 */
	public IdentifiedElement findIdentifiedElement(int index, String property, boolean partial, Rectangle area,
			String value, DeviceElement root) {
		List<IdentifiedElement> found = new ArrayList<IdentifiedElement>();
		for (DeviceElement e : all(root, true)) {
			if (matches(e, property, partial, value)) {
				IdentifiedElement ie = new IdentifiedElement(e);
				if (area == null || area.intersects(ie.getBounds())) {
					found.add(ie);
				}
			}
		}
		if (index < 0 || index >= found.size()) {
			throw new IllegalArgumentException("Element " + value + " (" + index + ") not found: " + found.size() + " match");
		}
		return found.get(index);
	}

	/**
	 * The elements the locator finds under the root (and the root itself with includeRoot; only its
	 * children without recursive). A locator starting with "xpath" holds an XPath; any other is
	 * compared with id, name, text and class.
	 */
	public DeviceElement[] findElements(String locator, DeviceElement root, boolean recursive, boolean includeRoot) {
		List<DeviceElement> candidates = new ArrayList<DeviceElement>();
		if (root != null) {
			if (includeRoot) {
				candidates.add(root);
			}
			if (recursive) {
				candidates.addAll(all(root, false));
			} else {
				candidates.addAll(root.getChildren());
			}
		}
		List<DeviceElement> found = new ArrayList<DeviceElement>();
		if (locator != null && locator.startsWith("xpath") && locator.indexOf('/') > 0) {
			Matcher m = XPATH.matcher(locator.substring(locator.indexOf('/')));
			if (!m.matches()) {
				return new DeviceElement[0];
			}
			Map<String, String> wanted = new LinkedHashMap<String, String>();
			if (m.group(2) != null) {
				Matcher p = PREDICATE.matcher(m.group(2));
				while (p.find()) {
					wanted.put(p.group(1), p.group(2));
				}
			}
			for (DeviceElement e : candidates) {
				boolean ok = "*".equals(m.group(1)) || m.group(1).equals(e.getPropertyValue("class"));
				for (Map.Entry<String, String> w : wanted.entrySet()) {
					ok &= w.getValue().equals(e.getPropertyValue(w.getKey()));
				}
				if (ok) {
					found.add(e);
				}
			}
		} else {
			for (DeviceElement e : candidates) {
				if (matches(e, null, false, locator)) {
					found.add(e);
				}
			}
		}
		return found.toArray(new DeviceElement[0]);
	}

	private static boolean matches(DeviceElement e, String property, boolean partial, String value) {
		if (value == null) {
			return false;
		}
		for (String p : property != null ? new String[] { property } : NAME_PROPERTIES) {
			String v = e.getPropertyValue(p);
			if (v != null && (partial ? v.contains(value) : v.equals(value))) {
				return true;
			}
		}
		return false;
	}

	/** The elements of the tree in tree order, the root first when withRoot. */
	private static List<DeviceElement> all(DeviceElement root, boolean withRoot) {
		List<DeviceElement> list = new ArrayList<DeviceElement>();
		if (root != null) {
			if (withRoot) {
				list.add(root);
			}
			for (DeviceElement c : root.getChildren()) {
				list.addAll(all(c, true));
			}
		}
		return list;
	}
}
