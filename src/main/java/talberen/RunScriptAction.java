/*
 * Starts a script run from the console dialog. It builds an indeterminate, titled progress dialog
 * over the application view's window, posts a task to show it, and starts a RunScriptWorker that
 * runs the script and closes the dialog.
 */
package talberen;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

class RunScriptAction
  extends TalbeRenAction
{
  final JavaScriptConsoleDialog owner;
  
  public RunScriptAction(JavaScriptConsoleDialog dlg)
  {
    super("Run", "RunScriptAction");
    this.owner = dlg;
    putValue("ShortDescription", getName());
    setEnabled(true);
  }
  
  @Override
  public void performAction(ActionEvent event)
  {
    try {
      ProgressDialog progressDialog = new ProgressDialog(SwingUtilities.windowForComponent(ApplicationController.getInstance().getView()), true, false);
      progressDialog.setTitle("Running the script");
      progressDialog.setIndeterminate(true);
      // Showing is posted to the event queue, so the worker is started before the dialog appears.
      SwingUtilities.invokeLater(new ShowRunningDialogRunnable(this, progressDialog));
      new RunScriptWorker(this, progressDialog).execute();
    } catch (Exception e) {
      // If setup throws, the result and log areas are cleared and the error is only logged at
      // debug level.
      this.owner.resultArea.setText("");
      this.owner.logArea.setText("");
      JavaScriptConsoleDialog.log.debug(e.getMessage());
    }
  }
}
