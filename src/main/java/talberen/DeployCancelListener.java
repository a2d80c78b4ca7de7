package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Handles an action from the cancel button of the iOS deploy dialog.
 */
class DeployCancelListener implements ActionListener {
    //
    // ****************************** Constructors ******************************
    //

    /**
     * Creates a DeployCancelListener to work with the given dialog.
     *
     * @param dialog
     *            the dialog whose cancel button triggers this listener.
     */
    DeployCancelListener(IosDeployDialog dialog) {
        this.dialog = dialog;
    }

    //
    // ********************************* Methods ********************************
    //

    /**
     * Closes the dialog.
     *
     * @param event
     *            object that hold all parameters to this action
     */
    public void actionPerformed(ActionEvent event) {
        TalbeRenAction.logAction("cancelButton", this);
        // cancelled is not touched and keeps its constructor value of true.
        dialog.dispose();
    }

    //
    // ********************************* Fields *********************************
    //

    /**
     * Reference to the iOS deploy dialog.
     */
    final IosDeployDialog dialog;
}
