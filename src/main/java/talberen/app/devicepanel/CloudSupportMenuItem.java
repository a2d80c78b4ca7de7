/*
 * Menu item in HelpMenu that opens the cloud support box; it keeps its menu so
 * CloudSupportListener can reach showSupportBox through it.
 */
package talberen.app.devicepanel;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import javax.swing.JMenuItem;

class CloudSupportMenuItem extends JMenuItem
{
  final HelpMenu menu;
  
  CloudSupportMenuItem(HelpMenu menu)
  {
    this.menu = menu;
    // The listener reads item.menu only when the item is chosen, so the menu must already be set
    // by then.
    addActionListener(new CloudSupportListener(this));
    setMnemonic('C');
    setName("cloudSupport");
    setText(Messages.getString("cloudSupport.Action.text"));
    setIcon(TalbeRenAction.loadIcon("/talberen/resources/ShowRemoteDevicesDialogAction"));
  }
}
