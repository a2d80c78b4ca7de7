/*
 * Shows a choice property as a combo box with one ComboItem per option key and label. User
 * selections go back to the model through ComboSelectionListener, and update rebuilds the whole
 * item list from the model's options before restoring the selection and the enabled state.
 */
package talberen.app.view.controls;

import talberen.app.listener.ModelChange;
import talberen.app.model.ChoiceProperty;

import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;

public class ComboBoxView extends BaseView {

  protected final JComboBox comboBox;
  protected final ChoiceProperty choiceModel;

  public ComboBoxView(ChoiceProperty choiceModel) {
    super(choiceModel, createComboBox(choiceModel));
    this.choiceModel = choiceModel;
    this.comboBox = (JComboBox)getContainer();
  }

  private static JComboBox createComboBox(ChoiceProperty model) {
    Vector<Object> ve = new Vector<Object>();
    for (Map.Entry<Object, String> op : model.getOptions())
      ve.add(new ComboItem(op.getKey(), op.getValue()));

    JComboBox comb = new JComboBox(ve);
    comb.setSelectedItem(model.getValue());
    comb.addItemListener(new ComboSelectionListener(model));
    return comb;
  }

  @Override
  public void update(ModelChange change) {
    // Clearing first keeps the list identical to the current options; for example, options [a, b]
    // with value b end with index 1 selected.
    comboBox.removeAllItems();
    Object value = choiceModel.getValue();
    int i = 0;
    int select = -1;
    for (Map.Entry<Object, String> op : choiceModel.getOptions()) {
      comboBox.addItem(new ComboItem(op.getKey(), op.getValue()));
      // Only the first option whose key matches is selected. With no match, select stays -1 and
      // the selection is cleared.
      if (op.getKey().equals(value) && select == -1) select = i;
      i++;
    }
    comboBox.setSelectedIndex(select);
    comboBox.setEnabled(choiceModel.isEnabled());
  }
}
