/*
 * Menu listener that logs the about action and then asks the owning main frame to show its help
 * dialog.
 */
package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutListener implements ActionListener {
    final MainFrame owner;

    AboutListener(MainFrame mainFrame) {
        owner = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("AboutAction", this);
        owner.showHelpDialog();
    }
}
