/*
 * A menu item that keeps two strings and hands one of them out through ValueProvider.
 */
package talberen;

import javax.swing.JMenuItem;

public class LabeledMenuItem
  extends JMenuItem
  implements ValueProvider
{
  private final String value;
  private final String type;
  final JavaScriptConsoleDialog owner;
  
  public LabeledMenuItem(JavaScriptConsoleDialog owner, String label, String value)
  {
    super();
    this.owner = owner;
    // The label is stored in value and the value argument in type. So getValue returns the label,
    // and toString joins label and value, e.g. "size : int".
    this.value = label;
    this.type = value;
  }
  
  public String toString()
  {
    return this.value + " : " + this.type;
  }
  
  public String getValue() {
    return this.value;
  }
}
