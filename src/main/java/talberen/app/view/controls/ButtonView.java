/*
 * Builds a JButton from the model's text and enabled flag, and copies both back onto the button
 * whenever update is called.
 */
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
  protected final ActionButtonModel buttonModel;

  public ButtonView(ActionButtonModel buttonModel) {
	// createButton is static because it runs inside the super call, before this object's fields
	// exist; the cast below retrieves the same button back from the stored container.
	super(buttonModel, createButton(buttonModel));

    this.buttonModel = buttonModel;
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

  @Override
  public void update(ModelChange change) {
    button.setText(buttonModel.getText());
    button.setEnabled(buttonModel.isEnabled());
  }

}
