/*
 * Logs the click and inverts the community-enabled flag in the AppSettings singleton.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.AppSettings;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CommunityToggleAction implements ActionListener {

  final MainFrame frame;

  CommunityToggleAction(MainFrame _frame) {
    this.frame = _frame;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("enableComunit",this);
    // Reads and then writes the current value, so each click flips it; no menu icon is updated
    // here.
    AppSettings.getInstance().setCommunityEnabled(!AppSettings.getInstance().isCommunityEnabled());
  }
}
