/*
 * Holds the base state of the editor models: a label, enabled and visible flags that both start
 * true, and a list of observers. Each setter stores its value and then calls every observer's
 * update with a null change, which says nothing of what changed. Setters notify even when the
 * value is unchanged.
 */
package talberen.app.model;

import talberen.app.listener.ModelChange;
import talberen.app.listener.ModelObserver;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the editor models: a label, enabled and visible state, and the observers told of every
 * change.
 */
public abstract class ComponentModel {

	/**
	 * Copy-on-write, so an observer added during notification does not disturb the loop in
	 * progress. An observer added twice is updated twice.
	 */
	private final List<ModelObserver> observers = new CopyOnWriteArrayList<ModelObserver>();
	private String label;
	private boolean enabled = true;
	private boolean visible = true;

	public void addListener(ModelObserver observer) {
		observers.add(observer);
	}

	protected void notifyChanged(ModelChange change) {
		for (ModelObserver observer : observers) {
			observer.update(change);
		}
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
		notifyChanged(null);
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		notifyChanged(null);
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		notifyChanged(null);
	}
}
