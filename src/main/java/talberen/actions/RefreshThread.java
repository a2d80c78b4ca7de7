/*
 * Runs a project refresh off the event thread. It registers the services, then refreshes the
 * settings while reporting progress to the dialog, and reports any Throwable. It always disposes
 * the dialog afterwards, which releases the modal wait in RefreshProjectAction.
 */
package talberen.actions;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppSettings;

import talberen.AppStartup;
import talberen.ProgressDialog;

class RefreshThread extends Thread {
  final ProgressDialog progressDialog;
  final RefreshProjectAction action;
  
  RefreshThread(RefreshProjectAction action, String name, ProgressDialog progressDialog)
  {
    super(name);
    this.action = action; 
    this.progressDialog = progressDialog;
  }

  @Override
  public void run() {
    try
    {                
      AppStartup.registerServices(AppSettings.getInstance());
      AppSettings.getInstance().refresh(progressDialog);
    } catch(Throwable t) {
      ErrorReporter.getInstance().report(t);
    }
    progressDialog.dispose();
  }
}
