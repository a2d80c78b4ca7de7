package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * When Dismiss button click
 * 
 *
 */
class DismissListener implements ActionListener {
    DismissListener(UsbDriverDialog dialog) {
        this.dialog = dialog;
    } 
    // end of DismissListener()

    @Override
    public void actionPerformed(ActionEvent e) {
        // Closes the USB driver dialog; the logged action name is passed as given.
        TalbeRenAction.logAction("refreshButton", this);
        dialog.dispose();
    } 
    // end of actionPerformed()

    final UsbDriverDialog dialog;
} // end of class DismissListener
