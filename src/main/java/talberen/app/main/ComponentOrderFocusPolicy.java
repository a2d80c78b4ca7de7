/*
 * Moves focus through a fixed list of components, copied at construction so later changes to the
 * caller's vector have no effect. Next and previous wrap round at the ends. First and last return
 * null for an empty list, and the default component is the first.
 */
package talberen.app.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.Vector;

/**
 * Moves focus through the given components in list order, wrapping round at either end.
 */
class ComponentOrderFocusPolicy extends FocusTraversalPolicy {

  final Vector<Component> order;

  ComponentOrderFocusPolicy(Vector<Component> order) {
    this.order = new Vector<Component>(order);
  }

  @Override
  public Component getComponentAfter(Container focusCycleRoot, Component component) {
    // A component not in the list has index -1, so focus goes to the first entry. With three
    // entries, the entry after index 2 is (2+1)%3 = 0.
    int idx = (order.indexOf(component) + 1) % order.size();
    return order.get(idx);
  }

  @Override
  public Component getComponentBefore(Container focusCycleRoot, Component component) {
    int idx = order.indexOf(component) - 1;
    // Both the first entry and an unknown component (-1 - 1 = -2) go to the last entry.
    if (idx < 0) {
      idx = order.size() - 1;
    }
    return order.get(idx);
  }

  @Override
  public Component getDefaultComponent(Container focusCycleRoot) {
    return getFirstComponent(focusCycleRoot);
  }

  @Override
  public Component getLastComponent(Container focusCycleRoot) {
    return order.isEmpty() ? null : order.lastElement();
  }

  @Override
  public Component getFirstComponent(Container focusCycleRoot) {
    return order.isEmpty() ? null : order.firstElement();
  }
}
