/*
 * Tray menu action that logs itself as "restoreItem", makes the frame held by the application
 * controller visible, and then disables the minimize item and enables the restore item passed in
 * at construction.
 */
package talberen.app.main;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RestoreItemListener implements ActionListener {
   
   final SystemTrayIcon       owner;
   final MenuItem             minimizeItem;
   final MenuItem             restoreItem; 
   RestoreItemListener(SystemTrayIcon owner, MenuItem minimizeItem, MenuItem restoreItem)  {
      this.owner = owner;
      this.minimizeItem = minimizeItem;
      this.restoreItem = restoreItem;
   }
   @Override
   public void actionPerformed(ActionEvent e) {
      TalbeRenAction.logAction("restoreItem", this);
      ApplicationController.getInstance().getFrame().setVisible(true);
      minimizeItem.setEnabled(false);
      restoreItem.setEnabled(true);
   }
}
