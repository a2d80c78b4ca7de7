package talberen.app.mainwindow;

import talberen.actions.TalbeRenAction;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Records each opening of the Help menu in the action log.
 */
class HelpMenuListener implements MenuListener {

  HelpMenuListener(MainFrame _frame) {
  }

  @Override
  public void menuSelected(MenuEvent e) {
    // Logged on each selection; deselecting and cancelling log nothing.
    TalbeRenAction.logAction("helpMenu", this);
  }

  @Override
  public void menuDeselected(MenuEvent e) {
  }

  @Override
  public void menuCanceled(MenuEvent e) {
  }
}
