/*
 * Base for the model-backed views: each view holds its model and the Swing container that renders
 * it, and the constructor registers the view as the model's listener so that subclasses' update
 * methods receive changes.
 */
package talberen.app.view.controls;

import talberen.app.listener.ModelObserver;
import talberen.app.model.ComponentModel;

import java.awt.Container;

public abstract class BaseView implements ModelObserver {
  protected final ComponentModel model;
  private Container container;

  public BaseView(ComponentModel model, Container container) {
	this.model = model;
    setContainer(container);
    model.addListener(this);
  }

  private void setContainer(Container container) {
	this.container = container;
  }

  public Container getComponent() {
	return container;
  }

  public Container getContainer() {
	return container;
  }
}
