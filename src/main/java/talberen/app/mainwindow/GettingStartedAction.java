/*
 * Logs the click and records a Getting Started tracking event.
 */
package talberen.app.mainwindow;

import com.experitest.talberen.model.AppSettings;
import com.experitest.config.ExperitestFlags;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GettingStartedAction implements ActionListener {
  final GettingStartedItem item;

  GettingStartedAction(GettingStartedItem _item) {
    this.item = _item;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    TalbeRenAction.logAction("gettingStarted", this);
    // When the androidStudio flag is set, the event carries an extra AS argument; otherwise it is
    // sent with the name alone.
    if (!ExperitestFlags.androidStudio)
      AppSettings.getInstance().trackEvent("Getting Started");
    else
      AppSettings.getInstance().trackEvent("Getting Started", "AS");
  }
}
