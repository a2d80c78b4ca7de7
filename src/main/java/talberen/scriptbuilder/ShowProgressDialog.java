/*
 * Runnable that makes StopTestAction's progress dialog visible; that action posts it to the event
 * thread.
 */
package talberen.scriptbuilder;

class ShowProgressDialog implements Runnable {
  final StopTestAction action;

  ShowProgressDialog(StopTestAction action) {
    this.action = action;
  }

  @Override
  public void run() {
    this.action.progressDialog.setVisible(true);
  }
}
