/*
 * Swing action, kept as one shared instance, that deletes a scene after the user confirms. It
 * starts disabled, and table-change callbacks enable it only while the scene manager holds at
 * least one scene. The confirm prompt and the delete both run in performAction, so a cancelled
 * prompt leaves every scene untouched.
 */
package talberen.actions;

import talberen.MessageDialogs;

import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DeleteSceneAction extends TalbeRenAction {

    private static DeleteSceneAction instance = new DeleteSceneAction();

    public static DeleteSceneAction getInstance() {
        return instance;
    }

    private DeleteSceneAction() {
        super(Messages.getString("delete.Scene.Action.text"), "DeleteSceneAction");
        putValue(SHORT_DESCRIPTION, this.getName());
        putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_D));
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.ALT_MASK));
        setEnabled(false);
    }

    @Override
    public void performAction(ActionEvent arg0) {
        int choice = MessageDialogs.showConfirmDialog(Messages.getString("delete.Scene.Dialog.message"),
                Messages.getString("delete.Scene.Dialog.title"),
                JOptionPane.OK_CANCEL_OPTION);
        // JOptionPane gives YES_OPTION and OK_OPTION the same value, so the OK button of this
        // OK/Cancel prompt passes this test.
        if (choice == JOptionPane.YES_OPTION) {
            SceneManager.getInstance().deleteScene();
        }
    }

    @Override
    public void onTableChanged(SceneManager event) {
        // The callback argument is ignored and the count is read again from the singleton, so zero
        // scenes disables the action.
        this.setEnabled(SceneManager.getInstance().getSceneCount() != 0);
    }
}
