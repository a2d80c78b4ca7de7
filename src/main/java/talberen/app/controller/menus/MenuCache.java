package talberen.app.controller.menus;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;

/**
 * Holds a map of menus keyed by string; the map is created empty in the constructor and emptied
 * on close.
 */
public class MenuCache {
	private Map<String, JMenu> menus = null;

	public MenuCache() {
		initialize();
	}

	private void initialize() {
		menus = new HashMap<String, JMenu>();
	}

	public void close() {
		menus.clear();
	}

}
