/*
 * Logs the homepage-link click and opens the homepage URL from the application settings in a
 * browser. Any failure goes to the error reporter instead of escaping the event handler.
 */
package talberen;

import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.browser.BrowserLauncher;
import com.experitest.talberen.model.AppSettings;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenHomepageListener implements ActionListener
{
  final AboutDialog aboutDialog;

  OpenHomepageListener(AboutDialog dialog)
  {
    aboutDialog = dialog;
  }

  public void actionPerformed(ActionEvent e)
  {
    TalbeRenAction.logAction("browsButton", this);

    try
    {
      BrowserLauncher.openURL(AppSettings.getInstance().getHomepageUrl(""));
    } catch (Exception e1)
    {
      ErrorReporter.getInstance().report(e1);
    }
  }
}
