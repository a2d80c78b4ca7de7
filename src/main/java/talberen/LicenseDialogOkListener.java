/*
 * OK button of the licence dialog: logs the press, marks the dialog confirmed and not cancelled,
 * then disposes it.
 */
package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseDialogOkListener implements ActionListener {
  final LicenseDialog dialog;

  LicenseDialogOkListener(LicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    talberen.actions.TalbeRenAction.logAction("okButton", this);
    // Both flags are set, so the result reads as confirmed whatever state earlier handlers left.
    dialog.cancelled = false;
    dialog.confirmed = true;
    this.dialog.dispose();
  }
}
