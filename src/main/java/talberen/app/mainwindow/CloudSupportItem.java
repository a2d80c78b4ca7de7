/*
 * Menu item that opens cloud support; its constructor sets the listener, mnemonic C, component
 * name, localized text and icon.
 */
package talberen.app.mainwindow;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import javax.swing.JMenuItem;

class CloudSupportItem extends JMenuItem{

  final MainFrame frame;

  CloudSupportItem(MainFrame _frame){
    this.frame = _frame;
    // The listener keeps this item and reads its frame only when clicked.
    super.addActionListener(new CloudSupportAction(this));
    super.setMnemonic('C');
    super.setName("cloudSupport");
    super.setText(Messages.getString("cloudSupport.Action.text"));
    super.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ShowRemoteDevicesDialogAction"));
  }
}
