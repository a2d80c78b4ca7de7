/*
 * Renders a collapsible model as a CollapsiblePanel: the panel is built from the model's title,
 * expanded and enabled state, then filled through ContainerView.addChildren, with child editors
 * added as items and button editors added as buttons. Children are added once at construction;
 * update re-applies only the three state values.
 */
package talberen.app.view.controls;

import talberen.app.listener.ModelChange;
import talberen.app.model.CollapsibleModel;
import talberen.app.panel.CollapsiblePanel;

import java.awt.Container;

public class CollapsibleView extends ContainerView {

  static public CollapsiblePanel createPanel(CollapsibleModel collapsibleModel) {
    CollapsiblePanel panel = new CollapsiblePanel();
    panel.setTitle(collapsibleModel.getTitle());
    panel.setExpanded(collapsibleModel.isExpanded());
    panel.setEnabled(collapsibleModel.isEnabled());
    return panel;
  }

  protected final CollapsiblePanel panel;
	protected final CollapsibleModel collapsibleModel;

  public CollapsibleView(CollapsibleModel model) {
	super(model, createPanel(model));
    this.collapsibleModel = model;
	this.panel = (CollapsiblePanel)getComponent();

    ContainerView.addChildren(this);
   	// Revalidating after the children are added makes the panel lay them out.
   	panel.revalidate();
  }

  @Override
  protected void addComponent(Container container) {
    panel.addItem(container);
  }

  @Override
  protected void addButtonComponent(Container container) {
    panel.addButton(container);
  }

  @Override
  protected void refresh() {
    panel.clearItems();    
  }

  @Override
  public void update(ModelChange change) {
    panel.setTitle(collapsibleModel.getTitle());
    panel.setExpanded(collapsibleModel.isExpanded());
    panel.setEnabled(collapsibleModel.isEnabled());
  }
}
