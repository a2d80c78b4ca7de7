/*
 * Treats closing the language window as a cancel, by calling the same cancelSelection that both
 * Cancel listeners use.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class LanguageWindowCloseListener
  extends WindowAdapter
{
  final LanguageSelectionDialog dialog;
  
  LanguageWindowCloseListener(LanguageSelectionDialog dialog) {
    super();
    this.dialog = dialog;
  }
  
  public void windowClosing(WindowEvent e)
  {
    this.dialog.cancelSelection();
  }
}
