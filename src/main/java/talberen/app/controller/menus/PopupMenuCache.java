/*
 * Creates an empty map of popup menus keyed by string at construction; no other code here reads or
 * writes the map.
 */
package talberen.app.controller.menus;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JPopupMenu;

public class PopupMenuCache {
	@SuppressWarnings("unused")
	private Map<String, JPopupMenu> popupMenus = null;

	public PopupMenuCache() {
		initialize();
	}

	private void initialize() {
		popupMenus = new HashMap<String, JPopupMenu>();
	}

}
