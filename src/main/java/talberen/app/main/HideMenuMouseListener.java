package talberen.app.main;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A double click on the tray icon brings the main frame to the front, showing it again if it was
 * hidden from the tray menu.
 */
class HideMenuMouseListener extends MouseAdapter {

  HideMenuMouseListener(SystemTrayIcon owner) {
  }

  @Override
  public void mouseClicked(MouseEvent e) {
    // Only a double click of the left button acts; single clicks do nothing.
    if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
      TalbeRenAction.logAction("trayIcon", this);
      Frame frame = ApplicationController.getInstance().getFrame();
      frame.setVisible(true);
      // Clears only the iconified bit, so a maximized frame comes back maximized.
      frame.setExtendedState(frame.getExtendedState() & ~Frame.ICONIFIED);
      frame.toFront();
    }
  }
}
