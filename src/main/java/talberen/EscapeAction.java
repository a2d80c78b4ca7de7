/*
 * Bound to Escape by createRootPane: marks the dialog cancelled and unconfirmed, then disposes it.
 */
package talberen;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// Escape cancels and dismisses the dialog
class EscapeAction extends AbstractAction {

    final AppDialog dialog;

    EscapeAction(AppDialog dlg) {
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.cancelled = true;
        dialog.confirmed = false;
        dialog.dispose();
    }
}
