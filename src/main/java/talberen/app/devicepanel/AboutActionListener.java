/*
 * Handles the About menu item by logging the action under "aboutMenu" and then asking the owning
 * HelpMenu to show its about dialog.
 */
package talberen.app.devicepanel;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutActionListener implements ActionListener
{
  final HelpMenu menu;
  
  AboutActionListener(HelpMenu menu)
  {
    this.menu = menu;
  }
  
  @Override
  public void actionPerformed (ActionEvent arg0)
  {
    TalbeRenAction.logAction("aboutMenu", this);
    menu.showCloudDialog();
  }
}
