package talberen.app.view.controls;

import talberen.app.model.ChoiceProperty;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Sets the key of the chosen item as the model's value.
 */
class ComboSelectionListener implements ItemListener {

  final ChoiceProperty model;

  ComboSelectionListener(ChoiceProperty model) {
    this.model = model;
  }

  public void itemStateChanged(ItemEvent e) {
    // Acts only on selection; the deselection fired for the old item is ignored.
    if (e.getStateChange() == ItemEvent.SELECTED)
      model.setValue(((ComboItem) e.getItem()).key);
  }
}
