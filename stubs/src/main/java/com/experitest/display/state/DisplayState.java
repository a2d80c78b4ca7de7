// Stand-in for the maker's display library: which scene dumps are shown in a window now.
package com.experitest.display.state;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DisplayState {

	private static final Set<String> shown = ConcurrentHashMap.newKeySet();

	private DisplayState() {
	}

	public static void setShown(String key, boolean isShown) {
		if (isShown) {
			shown.add(key);
		} else {
			shown.remove(key);
		}
	}
}
