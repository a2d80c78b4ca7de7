/*
 * Copies all the text of the owner console dialog's log area to the system clipboard, after
 * logging the click as copyLogToClipboardButton.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyLogActionListener
  implements ActionListener
{
  final JavaScriptConsoleDialog owner;
  
  CopyLogActionListener(JavaScriptConsoleDialog owner) {
    this.owner = owner;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("copyLogToClipboardButton", this);
    StringSelection data = new StringSelection(this.owner.logArea.getText());
    // With a null clipboard owner, no callback arrives when other content later replaces this
    // copy.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(data, null);
  }
}
