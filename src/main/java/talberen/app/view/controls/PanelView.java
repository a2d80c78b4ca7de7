/*
 * Renders a panel model as a StackPanel whose items are the child editors; button models get no
 * component. Each update empties the panel and rebuilds every child editor from the model.
 */
package talberen.app.view.controls;

import talberen.app.listener.ModelChange;
import talberen.app.model.PanelModel;
import talberen.app.panel.StackPanel;

import java.awt.Container;

import javax.swing.JComponent;

public class PanelView extends ContainerView {
  private final PanelModel panelModel;
	private final StackPanel contentPanel;

  public PanelView(PanelModel model) {
	super(model, createPanel(model));

    this.panelModel = model;
	this.contentPanel = (StackPanel)getContainer();

    ContainerView.addChildren(this);
  }

  private static StackPanel createPanel(PanelModel model) {
    return new StackPanel();
  }

  @Override
  public void update(ModelChange change) {
    // removeAll here, plus clearItems through addChildren's refresh, empties the panel before the
    // rebuild.
    contentPanel.removeAll();
    ContainerView.addChildren(this);
  }

  @Override
  protected void addComponent(Container container) {
    contentPanel.addItem((JComponent) container);
  }

  @Override
  protected void addButtonComponent(Container container) {
  }

  @Override
  protected void refresh() {
    contentPanel.clearItems();
  }
}
