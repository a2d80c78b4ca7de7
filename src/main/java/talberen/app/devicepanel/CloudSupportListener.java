/*
 * Handles the cloud support menu item. It logs the action, reads the support text from
 * SupportSettings and shows it through the support box of the item's HelpMenu.
 */
package talberen.app.devicepanel;

import com.experitest.image.agent.cloud.SupportSettings;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloudSupportListener implements ActionListener
{
  final CloudSupportMenuItem item;
  
  CloudSupportListener(CloudSupportMenuItem item)
  {
    this.item = item;
  }
  
  @Override
  public void actionPerformed (ActionEvent arg0)
  {
    TalbeRenAction.logAction("cloudSupport", this);
    item.menu.showSupportBox(SupportSettings.getSupportText());
  }
}
