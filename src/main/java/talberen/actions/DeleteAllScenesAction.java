/*
 * Singleton action that removes every scene through SceneManager after an OK/Cancel confirmation,
 * showing an indeterminate progress dialog meanwhile. It starts disabled and is enabled only while
 * the scene table reports at least one scene.
 */
package talberen.actions;

import talberen.MessageDialogs;
import talberen.ProgressDialog;
import talberen.app.controller.ApplicationController;

import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class DeleteAllScenesAction extends TalbeRenAction {

    //Singleton
    private static DeleteAllScenesAction instance = new DeleteAllScenesAction();

    public static DeleteAllScenesAction getInstance() {
        return instance;
    }

    //Fields
    final ProgressDialog progressDialog = new ProgressDialog(ApplicationController.getInstance().getFrame(), true, false);

    private DeleteAllScenesAction() {
        super(Messages.getString("delete.AllScenes.Action.text", new Object[0]), "DeleteAllScenesAction");

        this.putValue(Action.SHORT_DESCRIPTION, getName());
        this.setEnabled(false);
    }

    @Override
    public void performAction(ActionEvent e) {
        if (MessageDialogs.showConfirmDialog(
                Messages.getString("delete.AllScenes.Dialog.message", new Object[0]),
                Messages.getString("delete.AllScenes.Dialog.title", new Object[0]),
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {

            // Showing and hiding are both posted to the event thread, so the dialog is closed
            // even when the removal finishes before it appears.
            showDeleteProgress();
            // Removal runs on whichever thread called performAction, between the two posted dialog
            // tasks.
            SceneManager.getInstance().removeAllScenes();
            hideDeleteProgress();
        }
    }

    @Override
    public void onTableChanged(SceneManager model) {
        // Any table change re-checks the count: 0 scenes disables the action, 3 enables it.
        this.setEnabled(SceneManager.getInstance().getSceneCount() != 0);
    }

    public void showDeleteProgress() {
        progressDialog.setTitle(Messages.getString("delete.AllScenes.Dialog.message2", new Object[0]));
        // Title and indeterminate mode are set right away; only making the dialog visible is
        // deferred to the event thread.
        progressDialog.setIndeterminate(true);

        SwingUtilities.invokeLater(new DeleteAllScenesTask(this));
    }

    public void hideDeleteProgress() {
        SwingUtilities.invokeLater(progressDialog::dispose);
    }
}
