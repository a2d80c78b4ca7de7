/*
 * Checks the layout name field when it permanently loses focus, and shows an error if the text
 * fails the name pattern.
 */
package talberen;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.concurrent.ExecutionException;

class LayoutNameFocusListener
  implements FocusListener
{
  final LayoutDialog owner;
  
  LayoutNameFocusListener(LayoutDialog owner) {
    this.owner = owner;
  }
  
  public void focusLost(FocusEvent e)
  {
    // Temporary focus loss is ignored. The pattern allows word characters, optionally followed by
    // any one character and xml, so both "main" and "main.xml" pass.
    if ((!e.isTemporary()) && (!this.owner.nameField.getText().matches("\\w+(.xml)?"))) {
      this.owner.showError("Layout name validation failed", new ExecutionException("The Layout name can contain only letters digits and '_'", null));
    }
  }
  
  public void focusGained(FocusEvent e) {}
}
