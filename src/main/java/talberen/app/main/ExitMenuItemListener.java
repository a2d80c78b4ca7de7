/*
 * Exit handler wired to the add-in tray menu: logs the click as "exitItem" and then runs the
 * shared exit action singleton with a null event.
 */
package talberen.app.main;

import talberen.actions.ExitAction;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitMenuItemListener implements ActionListener {
  final SystemTrayIcon owner;

  ExitMenuItemListener(SystemTrayIcon owner) {
    this.owner = owner;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
	TalbeRenAction.logAction("exitItem", this);
    ExitAction.getInstance().actionPerformed(null);
  }
}
