/*
 * Logs the action as buttonOK, then has the language selection dialog confirm the chosen language.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LanguageOkListener
  implements ActionListener
{
  final LanguageSelectionDialog dialog;
  
  LanguageOkListener(LanguageSelectionDialog dialog) {
    this.dialog = dialog;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("buttonOK", this);
    this.dialog.confirmSelection();
  }
}
