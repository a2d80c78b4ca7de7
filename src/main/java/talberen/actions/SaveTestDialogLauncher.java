/*
 * Builds the look-and-feel setup and the application instance, then opens a SaveTestDialog with no
 * owner frame.
 */
package talberen.actions;

import talberen.TalbeRenApp;
import talberen.lnf.LookAndFeelSetup;

import javax.swing.JDialog;

final class SaveTestDialogLauncher implements Runnable
{
  @Override
  public void run()
  {

    LookAndFeelSetup lookAndFeelSetup = new LookAndFeelSetup();
    TalbeRenApp app = TalbeRenApp.getInstance(TalbeRenApp.class);

    // This must come before the dialog is built, because the decorated setting applies only to
    // dialogs created afterwards.
    JDialog.setDefaultLookAndFeelDecorated(true);
    SaveTestDialog dlg = new SaveTestDialog(null, true);
    dlg.setVisible(true);
  }
}
