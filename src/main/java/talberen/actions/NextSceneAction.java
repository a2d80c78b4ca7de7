/*
 * Moves the scene manager forward by one scene. It is a single shared action with Alt+N as its
 * shortcut and N as its mnemonic. It starts disabled, and each onTableChanged call enables or
 * disables it again from SceneManager's hasNext.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

public class NextSceneAction extends TalbeRenAction
{

	private static NextSceneAction instance = new NextSceneAction();

	public static NextSceneAction getInstance()
	{
		return instance;
	}

	private NextSceneAction()
	{
		super(Messages.getString("next.Scene.Action.text"), "NextSceneAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_N));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.ALT_MASK));
		setEnabled(false);
	}

	@Override
	public void performAction(final ActionEvent event)
	{
		// The target is computed from the current index on each press, so an index of 3 goes to 4.
		SceneManager.getInstance().goTo(SceneManager.getInstance().getCurrentIndex() + 1);
	}

	@Override
	public void onTableChanged(final SceneManager aModel)
	{
		// The aModel argument is not read; the singleton SceneManager is queried instead.
		setEnabled(SceneManager.getInstance().hasNext());
	}
}
