/*
 * Handles the tray "Application Manager" item: each click is logged under "appItem", then the
 * add-in controller is called first and the application controller's dialog is shown second.
 */
package talberen.app.main;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray item that tells the add-in controller and opens the application manager window.
 */
class ApplicationManagerActionListener implements ActionListener {
  final SystemTrayIcon owner;

  ApplicationManagerActionListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e1) {
    TalbeRenAction.logAction("appItem", this);
    QtpAddinController.innerOpenApplicationManager();
    ApplicationController.getInstance().showUFTDialog();
  }
}
