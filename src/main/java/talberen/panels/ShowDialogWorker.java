/*
 * Calls setVisible(true) on the dialog from the worker thread; for a modal dialog that call
 * blocks, so the worker ends when the dialog closes. done() does nothing.
 */
package talberen.panels;

import javax.swing.JDialog;
import javax.swing.SwingWorker;

/**
 * Background worker that displays a dialog.
 */
class ShowDialogWorker extends SwingWorker<Void, Void> {

    final LogViewListener owner;
    final JDialog dialog;

    ShowDialogWorker(LogViewListener owner, JDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public Void doInBackground() {
        dialog.setVisible(true);
        return null;
    }

    @Override
    public void done() {}
}
