package talberen.app.controller.menus;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JMenu;

/**
 * Holds a map of menus keyed by string; the map is created empty in the constructor and nothing in
 * this class reads or writes it.
 */
public class MenuCache {
	@SuppressWarnings("unused")
	private Map<String, JMenu> menus = null;

	public MenuCache() {
		initialize();
	}

	private void initialize() {
		menus = new HashMap<String, JMenu>();
	}

}
