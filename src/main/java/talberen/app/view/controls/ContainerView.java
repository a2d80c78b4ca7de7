/*
 * Base for views whose model is a property group: subclasses say how to add child rows, add button
 * rows and clear themselves, and addChildren drives them in that order.
 */
package talberen.app.view.controls;

import talberen.app.model.ActionButtonModel;
import talberen.app.model.ComponentModel;
import talberen.app.model.PropertyGroup;
import talberen.app.property.PropertyEditors;

import java.awt.Container;

import javax.swing.JComponent;

public abstract class ContainerView extends BaseView {

  /**
   * Requires a PropertyGroup, so the casts in addChildren hold for every subclass.
   */
  ContainerView(PropertyGroup model, JComponent container) {
	super(model, container);
  }

  protected abstract void addComponent(Container container);

  protected abstract void addButtonComponent(Container container);

  protected abstract void refresh();

  public static void addChildren(ContainerView view) {
    // Clearing first lets repeated calls rebuild the content rather than append to it.
    view.refresh();

    for (ComponentModel m : ((PropertyGroup) view.model).getChildren()) {
      BaseView editor = PropertyEditors.createEditor(m);

      Container comp = editor.getContainer();

      // A child with a label is wrapped in a labeled row; a child with a null label is added as
      // the bare editor.
      if (m.getLabel() != null)
        comp = PropertyEditors.createLabeledRow(m.getLabel(), comp);

      view.addComponent(comp);
    }

    for (ActionButtonModel m : ((PropertyGroup)view.model).getListeners()) {
      BaseView editor = PropertyEditors.createEditor(m);

      Container comp = editor.getContainer();

      if (m.getLabel() != null)
        comp = PropertyEditors.createLabeledRow(m.getLabel(), comp);

      view.addButtonComponent(comp);
    }
  }

}
