/*
 * SwingWorker that runs importLanguageFiles in the background for importLanguageFilesAsync and
 * reports the outcome on the event thread.
 */
package talberen.app.appmanager;

import com.experitest.device.DeviceType;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.ProgressDialog;

import java.io.File;

import javax.swing.SwingWorker;

final class LanguageImportWorker extends SwingWorker<Void, Void> {
	
  /**
   * Holds the 1, 0 or -1 returned by importLanguageFiles; it is written in doInBackground and read
   * in done.
   */
  int result = 0;
  
  final File file;
  
  final String appName;
  
  final DeviceType deviceType;
  
  final ProgressDialog progressDialog;

  LanguageImportWorker(File file, String appName, DeviceType deviceType, ProgressDialog progressDialog) {
    super();
    this.file = file;
    this.appName = appName;
    this.deviceType = deviceType;
    this.progressDialog = progressDialog;
  }
  
  @Override
  public Void doInBackground() {
    result = LanguageFiles.importLanguageFiles(file, appName, deviceType);
    return null;
  }

  @Override
  public void done() {
    // The progress dialog is disposed first; a cancelled dialog then suppresses any message,
    // although the import itself has already run.
    progressDialog.dispose();
    if (progressDialog.isCancelled()) {
      return;
    }
    String title = Messages.getString("importLanguageFiles.Dialog.title");
    // 1 shows a success message and -1 an error, while 0, the user declining to overwrite, shows
    // nothing.
    if (result == 1) {
      String message = Messages.getString("importLanguageFiles.Dialog.message1");
      MessageDialogs.showInfoMessage(message, title);
    }
    else if (result == -1) {
      String message = Messages.getString("importLanguageFiles.Dialog.message2");
      new MessageDialogs().showErrorMessage(message, title);
    }
  }
	
}
