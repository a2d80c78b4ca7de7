package talberen;

/**
 * Makes the script-run progress dialog visible. RunScriptAction posts it with invokeLater, so its
 * worker starts before the dialog shows.
 */
class ShowRunningDialogRunnable
  implements Runnable
{
  final ProgressDialog progressDialog;
  final RunScriptAction action;
  
  ShowRunningDialogRunnable(RunScriptAction action, ProgressDialog progressDialog) {
    this.action = action;
    this.progressDialog = progressDialog;
  }
  
  public void run()
  {
    this.progressDialog.setVisible(true);
  }
}
