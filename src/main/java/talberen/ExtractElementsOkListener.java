package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

// ------------------------------------------------------------------------
//
/**
*   Handles the user's clicking of the dialog's <b>OK</b> button.
*/
class ExtractElementsOkListener implements ActionListener
{
    //
    // ****************************** Constructors ******************************
    //

    /**
    *   Creates an ExtractElementsOkListener to work with the specified dialog.
    *
    *   @param  dialog
    *           the dialog whose OK button is triggering the listener
    */
    ExtractElementsOkListener ( ExtractMultipleElementsDialog dialog)
    {
        this.dialog = dialog;
    }

    //
    // ******************************* Methods *********************************
    //

    /**
    *   Sets the dialog's result to <code>true</code> and closes the dialog,
    *   indicating that the user chose the OK button.
    *
    *   @param  event
    *           the event representing the user's choice to click the OK button
    */
    public void  actionPerformed ( ActionEvent event)
    {
        // The click is logged before the dialog's flags change and it closes.
        TalbeRenAction.logAction("okButton", this);
        // changed and cancelled are set before dispose() so that code reading them after the modal
        // dialog returns sees the OK result.
        dialog.changed = true;
        dialog.cancelled = false;
        dialog.dispose();
    }

    //
    // ******************************* Fields **********************************
    //

    /**
    *   The dialog whose OK button will trigger this listener.
    */
    final ExtractMultipleElementsDialog dialog;
}
