/*
 * Re-checks the license dialog's fields after every document insert, removal or attribute change,
 * so the OK button's enabled state always follows the current input.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FieldChangeListener implements DocumentListener {
  final LicenseDialog dialog;

  FieldChangeListener(LicenseDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void removeUpdate(DocumentEvent e) {
    dialog.validateFields();
  }

  @Override
  public void insertUpdate(DocumentEvent e) {
    dialog.validateFields();
  }

  @Override
  public void changedUpdate(DocumentEvent e) {
    dialog.validateFields();
  }
}
