/*
 * Tray menu handler that logs each click under the "licItem" key and then asks the add-in
 * controller to open the licence manager.
 */
package talberen.app.main;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicenseActionListener implements ActionListener {
  final SystemTrayIcon owner;

  LicenseActionListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
	TalbeRenAction.logAction("licItem", this);
    QtpAddinController.innerOpenLicManager();
  }
}
