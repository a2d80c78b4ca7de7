/*
 * Logs the close-button action, then disposes the About dialog this listener was built with.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseDialogListener implements ActionListener
{
  final AboutDialog dialog;

  CloseDialogListener(AboutDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("closeButton", this);

    dialog.dispose();
  }
}
