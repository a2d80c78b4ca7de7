/*
 * Turns a dialog model into a ButtonDialog owned by the main frame, modal when the model says so.
 * The content editor fills the centre, each action button model becomes a button, and the model
 * also receives the window's events. update either disposes the window when the model asks to
 * close, or re-applies title, size, position and visibility.
 */
package talberen.app.view.controls;

import talberen.app.controller.ApplicationController;
import talberen.app.listener.ModelChange;
import talberen.app.model.ActionButtonModel;
import talberen.app.model.DialogModel;
import talberen.app.panel.ButtonDialog;
import talberen.app.property.PropertyEditors;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

public class DialogView extends BaseView {
  private static final Logger log = Logger.getLogger(DialogView.class);

  private final DialogModel dialogModel;
  private final ButtonDialog window;

  public DialogView(DialogModel model) {
	super(model, createWindow(model));
    this.dialogModel = model;
    this.window = (ButtonDialog)getContainer();
  }

  private static ButtonDialog createWindow(DialogModel model) {
    ButtonDialog dialog = new ButtonDialog(ApplicationController.getInstance().getFrame(), model.isModal());
    dialog.addWindowListener(model);
    dialog.setTitle(model.getTitle());
    dialog.getContentPane().setLayout(new BorderLayout());

    BaseView c = PropertyEditors.createEditor(model.getContent());
    dialog.add(c.getContainer(), BorderLayout.CENTER);

    JPanel panel = dialog.createButtonPanel();
    // The button panel is attached only when at least one button model exists, so a dialog without
    // buttons has no empty strip at the bottom.
    boolean showButtonPanel = false;
    for (ActionButtonModel m : model.getListeners()) {
      c = PropertyEditors.createEditor(m);
      dialog.addButton(c.getContainer());
      showButtonPanel = true;
    }

    if (showButtonPanel) dialog.add(panel, BorderLayout.SOUTH);
    dialog.setPreferredSize(model.getSize());
    dialog.setResizable(false);
    // pack sizes the window from the preferred size set just above.
    dialog.pack();
    dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    dialog.getContentPane().setBackground(Color.WHITE);
    return dialog;
  }

  @Override
  public void update(ModelChange change) {
    // Closing takes precedence: once the model reports close, the window is disposed and no other
    // property is applied.
    if (dialogModel.getClose()) {
      window.dispose();
      return;
    }

    window.setTitle(dialogModel.getTitle());
    window.setSize(dialogModel.getSize());
    window.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    window.setVisible(dialogModel.isVisible());
    if (dialogModel.isVisible()) window.toFront();
  }

  public void setVisible(boolean visible) {
    // This writes to the model, not to the window, so the change reaches the screen through
    // update.
    model.setVisible(visible);
  }
}
