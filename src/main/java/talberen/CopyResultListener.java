/*
 * Copies the console's current result text to the system clipboard when the copy-result button
 * fires, after logging the action under that button's name.
 */
package talberen;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyResultListener implements ActionListener {
  final JavaScriptConsoleDialog console;

  CopyResultListener(JavaScriptConsoleDialog console) {
    this.console = console;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    talberen.actions.TalbeRenAction.logAction("copyResultToClipboardButton", this);
    StringSelection selection = new StringSelection(console.resultArea.getText());
    // A null owner means nothing is told when another program later replaces the clipboard
    // contents.
    Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, null);
  }
}
