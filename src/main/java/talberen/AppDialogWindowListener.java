/*
 * Window listener that AppDialog attaches to each dialog it constructs; its closing and closed
 * handlers read that dialog's closeEnabled flag.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class AppDialogWindowListener extends WindowAdapter {

    final AppDialog dialog;

    AppDialogWindowListener(final AppDialog dlg) {
        dialog = dlg;
    }

    public void windowClosed(WindowEvent e) {
        if (dialog.isCloseEnabled()) {
        }
    }

    public void windowClosing(WindowEvent e) {
        if (dialog.isCloseEnabled()) {
        }
    }
}
