/*
 * Cancel button of the licence dialog: logs the press, marks the dialog cancelled and not
 * confirmed, then disposes it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseDialogCancelListener implements ActionListener {
  final LicenseDialog dialog;

  LicenseDialogCancelListener(LicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    talberen.actions.TalbeRenAction.logAction("cancelButton", this);
    // Both flags are set, so the result reads as a cancel whatever state earlier handlers left.
    dialog.cancelled = true;
    dialog.confirmed = false;
    this.dialog.dispose();
  }
}
