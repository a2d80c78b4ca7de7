/*
 * Action that carries a text and description but does nothing when performed; the frame it stores
 * is not read here.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;

class NoOpAction extends TalbeRenAction {
  final MainFrame frame;

  NoOpAction(MainFrame _frame, String text, String description) {
    super(text, description);
    this.frame = _frame;
  }

  @Override
  public void performAction(ActionEvent e) {
    // -> noop
  }
}
