package talberen.app.view.controls;

import talberen.app.imaging.Theme;
import talberen.app.listener.ModelChange;
import talberen.app.model.ActionButtonModel;

import javax.swing.JButton;

/**
 * Shows a ActionButtonModel as a JButton. The model is also the button's action listener.
 */
public class ButtonView extends BaseView {

  protected final JButton button;
  protected final ActionButtonModel model2;

  public ButtonView(ActionButtonModel model2) {
	// The button is built in a static factory because it must exist before the super constructor
	// runs; it is then recovered from getContainer.
	super(model2, createButton(model2));

    this.model2 = model2;
	this.button = (JButton)getContainer();
  }

  private static JButton createButton(ActionButtonModel model) {
    JButton b = new JButton();
    b.setText(model.getText());
    b.setFont(Theme.DEFAULT_FONT);
    b.setEnabled(model.isEnabled());
    b.addActionListener(model);
    return b;
  }

  /**
   * Re-reads text and enabled state on every change, whatever the change says.
   */
  @Override
  public void update(ModelChange change) {
    button.setText(model2.getText());
    button.setEnabled(model2.isEnabled());
  }

}
