/*
 * Opens a new event recorder dialog over the application frame and keeps it in the frame's
 * projectModel field.
 */
package talberen.app.mainwindow;

import talberen.EventRecorderDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecordAction implements ActionListener {
  final MainFrame frame;

  RecordAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("RecordAction",this);
    // Any dialog from an earlier click is disposed before being replaced, so this action leaves at
    // most one open.
    if (this.frame.projectModel != null) {
      this.frame.projectModel.dispose();
    }

    // Both the owner and the position come from the application controller's frame, not from this
    // frame object.
    this.frame.projectModel = new EventRecorderDialog(ApplicationController.getInstance().getFrame());
    this.frame.projectModel.setLocationRelativeTo(ApplicationController.getInstance().getFrame());
    this.frame.projectModel.setVisible(true);
  }
}
