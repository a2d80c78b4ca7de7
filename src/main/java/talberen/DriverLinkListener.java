package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.browser.BrowserLauncher;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the vendor's driver link in the browser
 * 
 *
 */
class DriverLinkListener implements ActionListener {
   DriverLinkListener(UsbDriverDialog dialog, DriverVendor manufacturer) {
        this.dialog = dialog;
        this.manufacturer = manufacturer;
    } 
    // end of DriverLinkListener()

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("manufactureButton", this);
        try {
            // Any failure to open the browser goes to the shared error handler instead of escaping
            // the event thread.
            BrowserLauncher.openURL(manufacturer.getUrl());
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    } 
    // end of actionPerformed()

    final UsbDriverDialog dialog;
    final DriverVendor manufacturer;
} // end of class DriverLinkListener
