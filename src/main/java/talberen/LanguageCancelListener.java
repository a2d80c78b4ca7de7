/*
 * Logs the action as buttonCancel, then calls the dialog's cancelSelection. Closing the window
 * takes the same route through LanguageWindowCloseListener.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LanguageCancelListener
  implements ActionListener
{
  final LanguageSelectionDialog dialog;
  
  LanguageCancelListener(LanguageSelectionDialog dialog) {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("buttonCancel", this);
    this.dialog.cancelSelection();
  }
}
