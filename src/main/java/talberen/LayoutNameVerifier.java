/*
 * Verifies the name typed for a new layout. It must be non-null, match the word-character pattern,
 * and differ, ignoring case and an .xml ending, from every combo box entry. Each failure adds a
 * message to the owner's error list and turns the field red, but focus is never held back.
 */
package talberen;

import java.awt.Color;

import javax.swing.ComboBoxModel;
import javax.swing.InputVerifier;
import javax.swing.JComponent;

class LayoutNameVerifier
  extends InputVerifier
{
  final LayoutDialog owner;
  
  LayoutNameVerifier(LayoutDialog owner) {
    super();
    this.owner = owner;
  }
  
  public boolean verify(JComponent component)
  {
    // Only new layouts are checked; for any other layout the name is accepted as it stands.
    if (!this.owner.isNewLayout)
      return true;
    String name = this.owner.nameField.getText();
    if (name == null)
    {
      this.owner.errors.add("Layout name is empty.");
      return false;
    }
    // The name is copied into the current layout before the checks run, so a rejected name still
    // ends up there.
    this.owner.currentLayout.setName(name);
    if (!name.matches("\\w+(.xml)?"))
    {
      this.owner.nameField.setToolTipText("Name must contain only word characters: a-z,A-Z,_,0-9");
      this.owner.errors.add("Layout name must contain only word characters: a-z,A-Z,_,0-9");
      return false;
    }
    
    ComboBoxModel model = this.owner.layoutCombo.getModel();
    for (int i = 0; i < model.getSize(); i++)
    {
      String item = (String)model.getElementAt(i);
      // A clash is an entry equal to the name, or to the name plus .xml, ignoring case. For
      // example, typed "Home" clashes with the entry "home.xml".
      if ((item.equalsIgnoreCase(name)) || (item.equalsIgnoreCase(name + ".xml")))
      {
        this.owner.nameField.setToolTipText("Name must be uniqe");
        this.owner.errors.add("Layout name must be uniqe");
        return false;
      }
    }
    this.owner.nameField.setToolTipText("Enter name for new Layout test");
    return true;
  }
  
  public boolean shouldYieldFocus(JComponent component)
  {
    boolean valid = verify(component);
    this.owner.nameField.setForeground(Color.black);
    if (!valid)
      this.owner.nameField.setForeground(Color.red);
    // Always returns true, so an invalid name only turns the text red and never keeps focus in the
    // field.
    return true;
  }
}
