package talberen.app.main;

import com.experitest.image.agent.qtpaddin.QtpAddinController;

import talberen.actions.TalbeRenAction;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on the tray icon of the add-on opens the device manager, as its first menu item
 * does.
 */
class MainMenuMouseListener extends MouseAdapter {

  MainMenuMouseListener(SystemTrayIcon owner) {
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // Only a left double click acts, and it is logged before the device manager opens.
    if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
      TalbeRenAction.logAction("trayIcon", this);
      QtpAddinController.innerOpenDeviceManager();
    }
  }
}
