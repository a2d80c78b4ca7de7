/*
 * Handles the save-test dialog's OK button. It validates the name and resolves the target as
 * scenarios/<name>.xml under the project directory. It confirms before replacing an existing file,
 * then records the file and closes the dialog as confirmed.
 */
package talberen.actions;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

class SaveTestOkListener implements ActionListener {
  final SaveTestDialog dialog;

  SaveTestOkListener(SaveTestDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    SaveTestDialog dialog = this.dialog;
    TalbeRenAction.logAction("okButton", this);
    if (!dialog.isValidFileName()) {
      new MessageDialogs().showErrorMessage(Messages.getString("save.As.Invalid.FileName.Dialog.message"),
    		  Messages.getString("save.As.Invalid.FileName.Dialog.title"));
      // An invalid name leaves the dialog open for another try.
      return;
    }
    File suiteDir = new File(AppSettings.getInstance().getProject().getDirectory(), "scenarios");
    // The field text is used as typed, so "login" gives <project>/scenarios/login.xml.
    File f = new File(suiteDir, dialog.fileNameField.getText() + ".xml");
    if (f.exists()) {
     int res = MessageDialogs.showConfirmDialog(Messages.getString("save.As.FileExists.Dialog.message"), Messages
         .getString("save.As.FileExists.Dialog.title"), JOptionPane.YES_NO_CANCEL_OPTION);
     // No, Cancel or closing the prompt keeps the dialog open and the existing file untouched. Yes
     // deletes the file before the dialog closes.
     if (res != JOptionPane.YES_OPTION) {
       return;
     }
     f.delete();
    }
    dialog.scriptFile = f;
    dialog.cancelled = false;
    dialog.confirmed = true;
    dialog.dispose();
  }

}
