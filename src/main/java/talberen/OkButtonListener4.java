package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the activation failure dialog after recording the action.
 */
class OkButtonListener4 implements ActionListener
{
  final ActivationFailDialog dialog;

  OkButtonListener4(ActivationFailDialog dialog)
  {
    this.dialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("okButton", this);

    dialog.dispose();
  }
}
