/*
 * Tray menu handler that logs each click under the "aboutItem" key and then opens a new about
 * dialog owned by the application controller's main frame.
 */
package talberen.app.main;

import talberen.AboutDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutActionListener implements ActionListener {
  final SystemTrayIcon owner;

  AboutActionListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e1) {
    TalbeRenAction.logAction("aboutItem", this);
    new AboutDialog(ApplicationController.getInstance().getFrame()).setVisible(true);
  }
}
