/*
 * Hide handler for the menu built by showHideMenu: hides the main frame without disposing it, then
 * enables the restore item and disables the hide item.
 */
package talberen.app.main;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HideActionListener implements ActionListener {
  final MenuItem showItem;
  final MenuItem hideItem;
  final SystemTrayIcon owner;

  HideActionListener(SystemTrayIcon owner, MenuItem restoreItem, MenuItem hideItem) {
    this.owner = owner;
    this.showItem = restoreItem;
    this.hideItem = hideItem;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
	TalbeRenAction.logAction("hideItem", this);
    ApplicationController.getInstance().getFrame().setVisible(false);
    showItem.setEnabled(true);
    hideItem.setEnabled(false);
  }
}
