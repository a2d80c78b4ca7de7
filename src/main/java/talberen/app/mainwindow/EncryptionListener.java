/*
 * Menu listener that logs the encryption action and opens a newly built password encryption dialog
 * each time the item is clicked.
 */
package talberen.app.mainwindow;

import talberen.EncryptPasswordDialog;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EncryptionListener implements ActionListener {
    final MainFrame owner;

    EncryptionListener(MainFrame mainFrame) {
        owner = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("encriptMenuItem", this);
        // A new dialog instance is created on every click rather than kept and reused.
        new EncryptPasswordDialog().setVisible(true);
    }
}
