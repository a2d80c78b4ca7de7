// Stand-in for the maker's image engine: a dump of the element tree of a screen, under a key.
package com.experitest.image.dump;

import com.experitest.dom.model.DeviceElement;

import java.awt.Window;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ElementSource {

	private final String key;
	private final DeviceElement root;
	private final List<Window> views = new CopyOnWriteArrayList<>();

	public ElementSource(String key, DeviceElement root) {
		this.key = key;
		this.root = root;
	}

	public String getKey() {
		return key;
	}

	public DeviceElement getRootElement() {
		return root;
	}

	/** The first marked element of the tree (the one picked on the screen), or null. */
	public DeviceElement getSelectedElement() {
		return find(root);
	}

	private static DeviceElement find(DeviceElement e) {
		if (e == null) {
			return null;
		}
		if (e.isMarked()) {
			return e;
		}
		for (DeviceElement c : e.getChildren()) {
			DeviceElement f = find(c);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	/** Adds a window showing this dump (such as a properties dialog); it stays until unregistered. */
	public void register(Window view) {
		views.add(view);
	}

	public void unregister(Window view) {
		views.remove(view);
	}

	@Override
	public String toString() {
		return key;
	}
}
