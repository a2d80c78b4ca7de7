/*
 * Keeps the save-test dialog's OK button enabled only while the file name field holds something
 * other than whitespace. It rechecks on every insert, removal or attribute change in the field's
 * document.
 */
package talberen.actions;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SaveTestNameListener implements DocumentListener
{
  final SaveTestDialog dialog;

  SaveTestNameListener(SaveTestDialog dialog)
  {
    this.dialog = dialog;
  }

  private void updateOkButtonState()
  {
    String fileName = dialog.fileNameField.getText();
    // For example, "  " trims to empty and disables OK, while " a " enables it.
    if (fileName == null || fileName.trim().isEmpty())
    {
      dialog.okButton.setEnabled(false);
    }
    else
    {
      dialog.okButton.setEnabled(true);
    }
  }

  @Override
  public void insertUpdate(DocumentEvent e)
  {
    updateOkButtonState();
  }

  @Override
  public void removeUpdate(DocumentEvent e)
  {
    updateOkButtonState();
  }

  @Override
  public void changedUpdate(DocumentEvent e)
  {
    updateOkButtonState();
  }

}
