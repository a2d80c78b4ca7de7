/*
 * Exit handler for the hide/restore tray menu: logs the click as "exitItem" and then runs the
 * shared exit action singleton, passing a null event.
 */
package talberen.app.main;

import talberen.actions.ExitAction;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener implements ActionListener {
  final SystemTrayIcon owner;

  ExitActionListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e1) {
    TalbeRenAction.logAction("exitItem", this);
    ExitAction.getInstance().actionPerformed(null);
  }
}
