/*
 * Closes the JavaScript console dialog it was built for, first logging the press under
 * "closeButton".
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaScriptConsoleCloseListener
  implements ActionListener
{
  final JavaScriptConsoleDialog owner;
  
  JavaScriptConsoleCloseListener(JavaScriptConsoleDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("closeButton", this);
    this.owner.dispose();
  }
}
