package talberen;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// ------------------------------------------------------------------------
//

/**
 * Handles an action from the deploy button from the dialog.
 *
 * Whenever the user selects the deploy button, the deploy process will start.
 */
class DeployOkListener implements ActionListener {
    //
    // ****************************** Constructors ******************************
    //

    /**
     * Creates a DeployOkListener to work with the given dialog.
     *
     * @param dialog
     *            the dialog whose deploy button triggers this listener.
     */
    DeployOkListener(IosDeployDialog dialog) {
        this.dialog = dialog;
    }

    //
    // ********************************* Methods ********************************
    //

    /**
     * Set names and start installation thread.
     *
     * @param event
     *            object with parameters to action
     */
    public void actionPerformed(ActionEvent event) {
        TalbeRenAction.logAction("okButton", this);
        // dispose() does not clear the text fields, so they can still be read after it.
        dialog.dispose();
        // pass user and password to the agent
        dialog.agent.setUser(dialog.userField.getText());
        dialog.agent.setPassword(dialog.passwordField.getText());

        // The progress dialog is modal, so it is shown on its own thread to keep this handler from
        // blocking before the deploy starts.
        ProgressDialog progressDlg = new ProgressDialog(ApplicationController
                .getInstance().getFrame(), true, true);
        // start progress thread
        ProgressDialogThread progressThread = new ProgressDialogThread(this,
                "add iphone dialog", progressDlg);
        progressThread.start();
        // start deploy thread
        DeployThread thread = new DeployThread(this, "iphone deploy",
                progressDlg);
        thread.start();

        // cancelled is cleared only after both threads start, so a caller checking it may still
        // see true until then.
        dialog.cancelled = false;
    }

    //
    // ********************************* Fields *********************************
    //

    /**
     * Reference to the iOS deploy dialog.
     */
    final IosDeployDialog dialog;
}
