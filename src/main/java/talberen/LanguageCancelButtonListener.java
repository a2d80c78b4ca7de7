/*
 * Logs the click under the name Cancel, then has the language selection dialog cancel.
 * LanguageCancelListener does the same but logs it as buttonCancel.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LanguageCancelButtonListener
  implements ActionListener
{
  final LanguageSelectionDialog dialog;
  
  LanguageCancelButtonListener(LanguageSelectionDialog dialog) {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("Cancel", this);
    this.dialog.cancelSelection();
  }
}
