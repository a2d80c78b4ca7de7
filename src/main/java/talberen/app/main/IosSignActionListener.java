/*
 * Tray menu handler that logs each click under the "iosItem" key and then asks the add-in
 * controller to open the iOS signing configuration.
 */
package talberen.app.main;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IosSignActionListener implements ActionListener {
  final SystemTrayIcon owner;
  IosSignActionListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e1) {
    TalbeRenAction.logAction("iosItem", this);
    QtpAddinController.innerOpenIosSignConfig();
  }
}
