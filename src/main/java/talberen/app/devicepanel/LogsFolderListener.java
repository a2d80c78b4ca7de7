/*
 * Opens the application's logs folder in the system file manager when the menu item is chosen.
 */
package talberen.app.devicepanel;

import com.experitest.common.AppPaths;

import talberen.FileChooserUtils;
import talberen.actions.TalbeRenAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JMenuItem;

class LogsFolderListener implements ActionListener
{
  final JMenuItem item;
  final HelpMenu menu;
  
  LogsFolderListener(HelpMenu menu, JMenuItem item)
  {
    this.menu = menu;
    this.item = item;
  }
  
  @Override
  public void actionPerformed (ActionEvent arg0)
  {
    TalbeRenAction.logAction("openLogsFolder", this);
    try
    {
      // The item stays disabled while the open call runs. The finally block re-enables it on
      // success, on IOException (which ends the handler without a message) and on any other
      // exception.
      item.setEnabled(false);
      // Called before Desktop is used for the open call.
      FileChooserUtils.prepareDesktop();
      Desktop.getDesktop().open(AppPaths.getLogsFolder());
    } catch (IOException ex)
    {
      return;
    } finally
    {
      item.setEnabled(true);
    }
  }
}
