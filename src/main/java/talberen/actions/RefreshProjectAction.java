/*
 * Refreshes the project on a RefreshThread while a modal progress dialog is shown. When run as an
 * action, it first lets AppSettings prepare the refresh, and that step can veto it.
 */
package talberen.actions;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.KeyStroke;

public class RefreshProjectAction extends TalbeRenAction
{

  private static RefreshProjectAction instance = new RefreshProjectAction();
  
  public static RefreshProjectAction getInstance()
  {
    return instance;
  }

  private RefreshProjectAction()
  {
    super(Messages.getString("refresh.project.Action.text"), "RefreshAction");
    putValue(SHORT_DESCRIPTION, getName());
    putValue(MNEMONIC_KEY, new Integer('R'));
    // Ctrl+Shift+R triggers the action.
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
  }

  @Override
  public void performAction(ActionEvent e) {
    refreshProject(true);
  }
  
  /**
   * When transferDependencies is true, prepareRefresh(false) is called first, and the refresh
   * aborts if it returns false. When it is false, that step is skipped.
   */
  public void refreshProject(boolean transferDependencies) {
    if (transferDependencies) {
      if (!AppSettings.getInstance().prepareRefresh(false)) {
          return;
      }
    }

    // The dialog is modal, so setVisible blocks until RefreshThread disposes it. The thread is
    // started once the dialog is open, so it cannot close the dialog before it is shown.
    ProgressDialog progressDialog = new ProgressDialog(
        ApplicationController.getInstance().getFrame(), true, false);
    progressDialog.setTitle(Messages.getString("refresh.Project.ProgressDialog.title"));
    // Each call builds a new thread, because a Thread can be started only once.
    final RefreshThread refreshThread = new RefreshThread(this, "refresh", progressDialog);
    progressDialog.addWindowListener(new WindowAdapter() {
      public void windowOpened(WindowEvent e) { refreshThread.start(); }
    });
    progressDialog.setVisible(true);    
  }
}
