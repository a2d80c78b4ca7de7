/*
 * Runs a ToggleAction's listener on a background thread while a progress dialog with the action's
 * progress text is open, and reports any exception in an error dialog whose title names the
 * action.
 */
package talberen.panels.devicetools;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.panels.DeviceActions;

import java.awt.event.ActionEvent;

import javax.swing.SwingWorker;

class ToggleWorker extends SwingWorker<Void, Void> {

    private ProgressDialog dialog;
    private ToggleAction action;
    final ToggleButtonBase owner;

    public ToggleWorker(ToggleButtonBase owner, ToggleAction action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    protected Void doInBackground() {
        try {
            dialog = DeviceActions.createLogDialog(action.progressText);
            // The event's source is this worker, with command ButtonClick.
            action.actionListener.actionPerformed(new ActionEvent(this, 0, "ButtonClick"));
        } catch (Exception e) {
            MessageDialogs msgDialog = new MessageDialogs();
            msgDialog.showErrorMessage(e.getMessage(), "Unable to " + action.progressText);
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void done() {
        // When a progress dialog exists, closes it and re-enables the owner that was disabled
        // before the worker started.
        if (dialog != null) {
            dialog.dispose();
            owner.setEnabled(true);
        }
    }

}
