/*
 * Flips the report-enabled setting and updates the given menu item's check icon to match.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.AppSettings;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class ReportToggleAction implements ActionListener {
  final JMenuItem item;
  final MainFrame frame;

  ReportToggleAction(MainFrame _frame, JMenuItem _item) {
    this.frame = _frame;
    this.item = _item;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("launchReport",this);
    // The old value is read once. The new value, !isEnabled, goes to both the settings and the
    // icon, so the two stay in step.
    boolean isEnabled = AppSettings.getInstance().isReportEnabled();
    AppSettings.getInstance().setReportEnabled(!isEnabled);
    this.frame.setCheckIcon(this.item, !isEnabled);
  }
}
