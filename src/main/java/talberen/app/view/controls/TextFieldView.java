/*
 * Binds a text property to a JTextField: the field starts with the model's text, enabled and
 * visible flags, and uses the property's verifier; update copies the text, flags and selection
 * range back from the model.
 */
package talberen.app.view.controls;

import talberen.app.listener.ModelChange;
import talberen.app.model.TextProperty;

import java.awt.Container;

import javax.swing.JTextField;

public class TextFieldView extends BaseView {
  final TextProperty textModel;

  final JTextField textField;

  public TextFieldView(TextProperty textModel) {
    super(textModel, createTextField(textModel));
    this.textModel = textModel;
    this.textField = (JTextField)getContainer();
  }

  private static Container createTextField(TextProperty control) {
    JTextField j = new JTextField();
    j.setText(control.getText());
    j.setEnabled(control.isEnabled());
    j.setVisible(control.isVisible());
    j.setInputVerifier(control.verifier);
    return j;
  }

  /**
   * The text is set before the selection below is applied, so the selection is kept.
   */
  @Override
  public void update(ModelChange change) {
    textField.setText(textModel.getText());

    textField.setEnabled(model.isEnabled());
    textField.setVisible(model.isVisible());

    // Start is applied before end, and JTextComponent clamps both values to the text length.
    textField.setSelectionStart(textModel.getSelectionStart());
    textField.setSelectionEnd(textModel.getSelectionEnd());
  }

}
