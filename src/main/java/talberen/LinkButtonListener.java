/*
 * Opens a fixed download page in the system browser when the link button of the error dialog is
 * pressed. The action is logged first. Any exception thrown while opening the browser goes to the
 * shared `ErrorReporter`, so the failure is reported without escaping the event handler.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.browser.BrowserLauncher;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LinkButtonListener implements ActionListener {
    final DotNetErrorDialog dialog;

    LinkButtonListener(DotNetErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("linkButton", this);
        try {
            BrowserLauncher
                    .openURL("http://www.microsoft.com/en-us/download/details.aspx?id=17851");
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(ex);
        }
    }
}
