/*
 * Wraps a SaveTestDialog so that SaveScriptAction can pass it to SwingUtilities.invokeAndWait and
 * have setVisible run on the event dispatch thread.
 */
package talberen.scriptbuilder;

import talberen.actions.SaveTestDialog;

class ShowDialogRunnable implements Runnable {
    final SaveTestDialog dialog;
    final SaveScriptAction owner;

    ShowDialogRunnable(SaveScriptAction owner, SaveTestDialog dialog) {
      this.owner = owner;
      this.dialog = dialog;
    }

    @Override
    public void run() {
      dialog.setVisible(true);
    }
  }
