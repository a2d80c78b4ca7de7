package talberen.app.main;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Tray item that opens the application manager through the add-in controller.
 */
class ApplicationManagerActionListener implements ActionListener {
  final SystemTrayIcon owner;

  ApplicationManagerActionListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e1) {
    // The action is logged before the manager is opened.
    TalbeRenAction.logAction("appItem", this);
    QtpAddinController.innerOpenApplicationManager();
  }
}
