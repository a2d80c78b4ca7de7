/*
 * Runs the console's script text through the owner's context on a background thread, passing a
 * limit of 10000 ms, and fills the result and log areas from the parsed response. A failure clears
 * both areas and records an error message, which done() shows after closing the progress dialog.
 */
package talberen;

import com.experitest.image.agent.InternalException;
import com.experitest.utils.JSResult;

import javax.swing.SwingWorker;

class RunScriptWorker
  extends SwingWorker<Void, Void>
{
  private ProgressDialog dialog;
  /**
   * Set only on failure; null means done() shows no error.
   */
  private String errorMessage = null;
  final RunScriptAction owner;
  
  public RunScriptWorker(RunScriptAction owner, ProgressDialog waitDialog) {
    super();
    this.owner = owner;
    this.dialog = waitDialog;
  }
  
  protected Void doInBackground()
  {
    try
    {
      this.owner._log.debug("Running the script");
      String script = this.owner.owner.scriptArea.getText();
      String response = this.owner.owner.context.runJavaScript(script, 10000L);
      // Any returned response marks the console as connected, even one reporting a failed script.
      this.owner.owner.connected = true;
      JSResult jsresult = JSResult.createJSResult(response);
      String msg = jsresult.getResult();
      // An empty result becomes a fixed notice. A failed run with a non-empty message replaces it
      // with that message prefixed by "Error: ".
      if (msg.isEmpty()) {
        msg = "Your script result is empty";
      }
      if ((!jsresult.isSucceed()) && (!"".equals(jsresult.getMessage()))) {
        msg = "Error: " + jsresult.getMessage();
      }
      this.owner.owner.resultArea.setText(msg);
      // Only scripts whose response was parsed without an exception are added to the history.
      this.owner.owner.history.add(script);
      this.owner.owner.logArea.setText(jsresult.getConsoleLog());
    } catch (Exception e) {
      this.owner.owner.resultArea.setText("");
      this.owner.owner.logArea.setText("");
      if (!"".equals(e.getMessage()))
      {
        // The exception text is appended only for InternalException. A message that is the empty
        // string leaves errorMessage null, so no dialog appears.
        this.errorMessage = ("Failed to run the script" + (e instanceof InternalException ? ": " + e.getMessage() : ""));
      }
      JavaScriptConsoleDialog.log.debug(e.getMessage());
    }
    return null;
  }
  
  protected void done()
  {
    this.dialog.dispose();
    super.done();
    if (this.errorMessage != null) {
      new MessageDialogs().showErrorMessage(this.errorMessage, "Script Run");
    }
  }
}
