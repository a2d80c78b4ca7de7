/*
 * Tray menu handler that records each click under the "devItem" key and then asks the add-in
 * controller to open the device manager.
 */
package talberen.app.main;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DeviceManagerActionListener implements ActionListener {
  final SystemTrayIcon owner;

  DeviceManagerActionListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("devItem", this);
    QtpAddinController.innerOpenDeviceManager();
  }

}
