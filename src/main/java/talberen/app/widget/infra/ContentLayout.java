/*
 * Gives a border layout whose component constraints live in one static weak map, keyed by
 * component and shared by every ContentLayout. Each layout, size or lookup call builds a fresh
 * BorderLayout with the same gaps. It fills that layout with the target container's current
 * children and their stored constraints, then delegates to it. So one instance can serve several
 * containers, and an entry goes away once its component is garbage-collected.
 */
package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Border layout that can be shared by many containers: each component's constraint is kept with
 * the component, and every layout pass builds the border layout of one container afresh.
 */
class ContentLayout extends BorderLayout {

	/**
	 * WeakHashMap is not thread-safe, so every access synchronizes on the map.
	 */
	private static final Map<Component, Object> constraints = new WeakHashMap<Component, Object>();

	@Override
	public void addLayoutComponent(Component comp, Object constraint) {
		synchronized (constraints) {
			// A null constraint is stored as CENTER.
			constraints.put(comp, constraint == null ? CENTER : constraint);
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		// The string name becomes the constraint, for example "North".
		addLayoutComponent(comp, name);
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		synchronized (constraints) {
			constraints.remove(comp);
		}
	}

	@Override
	public Object getConstraints(Component comp) {
		synchronized (constraints) {
			return constraints.get(comp);
		}
	}

	@Override
	public Component getLayoutComponent(Container target, Object constraint) {
		return layoutOf(target).getLayoutComponent(target, constraint);
	}

	private BorderLayout layoutOf(Container target) {
		BorderLayout layout = new BorderLayout(getHgap(), getVgap());
		for (Component c : target.getComponents()) {
			Object constraint = getConstraints(c);
			// Children with no stored constraint go to CENTER. If two children share a constraint,
			// BorderLayout keeps the later one, so only the last such child in component order
			// gets that region.
			layout.addLayoutComponent(c, constraint == null ? CENTER : constraint);
		}
		return layout;
	}

	@Override
	public void layoutContainer(Container target) {
		layoutOf(target).layoutContainer(target);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return layoutOf(target).preferredLayoutSize(target);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		return layoutOf(target).minimumLayoutSize(target);
	}
}
