/*
 * Thread that copies the model's text into the view's field and then puts the caret after the last
 * character.
 */
package talberen.app.view.controls;

class TextUpdater extends Thread {

  final TextFieldView view;

  TextUpdater(TextFieldView view, String name) {
    super(name);
    this.view = view;
  }

  public void run() {
    final String text = view.textModel.getText();
    view.textField.setText(text);
    view.textField.setCaretPosition(text.length());
  }

}
