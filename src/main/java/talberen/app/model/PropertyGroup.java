/*
 * Abstract model that groups child models and button models. Both add methods append and then
 * report the change through notifyChanged(null).
 */
package talberen.app.model;

import java.util.LinkedList;
import java.util.List;

public abstract class PropertyGroup extends ComponentModel {

	private final List<ComponentModel> children = new LinkedList<ComponentModel>();
	private final List<ActionButtonModel> listeners = new LinkedList<ActionButtonModel>();
	
	public void addComponent(ComponentModel child) {
		children.add(child);
		notifyChanged(null);
	}
	
	/**
	 * Returns the live list, so adding through it skips notifyChanged.
	 */
	public List<ActionButtonModel> getListeners() {
		return listeners;
	}
	
	public void addButton(ActionButtonModel listener) {
		listeners.add(listener);
		notifyChanged(null);
	}
	
	/**
	 * This is also the live list, so changes made through it are not reported.
	 */
	public List<ComponentModel> getChildren() {
		return children;
	}
	
}
