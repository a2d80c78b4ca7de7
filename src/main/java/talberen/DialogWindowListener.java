/*
 * Forwards the window-closing event of a CollectSupportDataDialog to its onWindowClosing method,
 * which hides and disposes the dialog.
 */
package talberen;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DialogWindowListener extends WindowAdapter {

    final CollectSupportDataDialog dialog;

    DialogWindowListener(CollectSupportDataDialog dialog) {
        this.dialog = dialog;
    }

    public void windowClosing(WindowEvent e) {
        dialog.onWindowClosing(e);
    }

}
