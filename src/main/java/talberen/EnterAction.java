package talberen;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

// ENTER acts just like clicking the OK button
class EnterAction extends AbstractAction {

    /**
     * Enter goes through doClick, so a disabled OK button ignores it.
     */
    final AppDialog dialog;

    EnterAction(AppDialog dlg) {
        dialog = dlg;
    }

    public void actionPerformed(ActionEvent e) {
        // okButton is read at the time of the key press, so a subclass's replacement button is the
        // one clicked.
        dialog.okButton.doClick();
    }
}
