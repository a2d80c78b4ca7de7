/*
 * Menu item for getting started: it attaches a GettingStartedAction and sets mnemonic G, component
 * name, localized text and icon.
 */
package talberen.app.mainwindow;

import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;

import javax.swing.JMenuItem;

class GettingStartedItem extends JMenuItem {
  final MainFrame frame;

  GettingStartedItem(MainFrame _frame) {
    this.frame = _frame;
    addActionListener(new GettingStartedAction(this));
    this.setMnemonic('G');
    this.setName("gettingStartedItem");
    this.setText(Messages.getString("getStarted.Action.text"));
    this.setIcon(TalbeRenAction.loadIcon("/talberen/resources/getting-started"));
  }
}
