package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import talberen.actions.TalbeRenAction;

// ------------------------------------------------------------------------
//
/**
*   Handles the user's clicking of the dialog's <b>Cancel</b> button.
*/
class ExtractElementsCancelListener implements ActionListener
{
    //
    // ****************************** Constructors ******************************
    //

    /**
    *   Creates a ExtractElementsCancelListener to work with the specified dialog.
    *
    *   @param  dialog
    *           the dialog whose Cancel button is triggering the listener
    */
    ExtractElementsCancelListener ( ExtractMultipleElementsDialog dialog)
    {
        this.dialog = dialog;
    }

    //
    // ******************************* Methods *********************************
    //

    /**
    *   Sets the dialog's result to <code>false</code> and closes the dialog,
    *   indicating that the user chose the Cancel button.
    *
    *   @param  event
    *           the event representing the user's choice to click the Cancel button
    */
    public void  actionPerformed ( ActionEvent event)
    {
        // The click is logged before the dialog's flags change and it closes.
        TalbeRenAction.logAction("cancelButton", this);
        // Mirrors the OK listener: both flags are set before dispose() so the caller sees a
        // cancelled, unchanged result.
        dialog.changed = false;
        // A cancel always reports changed as false, whatever was edited while the dialog was open.
        dialog.cancelled = true;
        dialog.dispose();
    }

    //
    // ******************************* Fields **********************************
    //

    /**
    *   The dialog whose Cancel button will trigger this listener.
    */
    final ExtractMultipleElementsDialog dialog;
}
