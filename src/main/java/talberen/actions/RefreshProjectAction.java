package talberen.actions;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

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
    putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK));
  }

  @Override
  public void performAction(ActionEvent e) {
    refreshProject(true);
  }
  
  /**
   * When transferDependencies is true, the refresh runs only if prepareRefresh agrees. Passing
   * false skips that step entirely.
   */
  public void refreshProject(boolean transferDependencies) {
    if (transferDependencies) {
      if (!AppSettings.getInstance().prepareRefresh(false)) {
          return;
      }
    }

    // The dialog is modal, so setVisible blocks until RefreshThread disposes it. The thread is
    // started first so that it can close the dialog the caller is waiting on.
    ProgressDialog progressDialog = new ProgressDialog(
        ApplicationController.getInstance().getFrame(), true, false);
    progressDialog.setTitle(Messages.getString("refresh.Project.ProgressDialog.title"));
    (new RefreshThread(this, "refresh", progressDialog)).start();
    progressDialog.setVisible(true);    
  }
}
