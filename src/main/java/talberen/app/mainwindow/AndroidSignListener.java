/*
 * Menu listener that logs the Android signing action and opens a newly built signing dialog each
 * time the item is clicked.
 */
package talberen.app.mainwindow;

import talberen.AndroidSignDialog;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AndroidSignListener implements ActionListener {
    final MainFrame owner;

    AndroidSignListener(MainFrame mainFrame) {
        owner = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("androidSignMenuItem", this);
        // A new dialog instance is created on every click rather than kept and reused.
        new AndroidSignDialog().setVisible(true);
    }
}
