/*
 * Handles the save-test dialog's Cancel button. It logs the click, marks the dialog cancelled and
 * not confirmed, then disposes it so its caller can read those flags.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveTestCancelListener implements ActionListener {
  final SaveTestDialog dialog;

  SaveTestCancelListener(SaveTestDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    TalbeRenAction.logAction("cancelButton", this);
    dialog.cancelled = true;
    dialog.confirmed = false;
    dialog.dispose();
  }
}
