/*
 * Closes the activation failure dialog when its OK button is pressed, after logging the press as
 * okButton.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActivationFailOkListener implements ActionListener
{
  final ActivationFailDialog dialog;

  ActivationFailOkListener(ActivationFailDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("okButton", this);

    dialog.dispose();
  }
}
