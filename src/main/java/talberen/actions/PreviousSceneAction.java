/*
 * Moves SceneManager back one scene, bound to Alt+P, and keeps the action's enabled state in step
 * with whether a previous scene exists. One instance is created when the class loads, and
 * onTableChanged re-reads hasPrevious on each model change.
 */
package talberen.actions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.experitest.talberen.model.SceneManager;
import com.experitest.utils.Messages;

public class PreviousSceneAction extends TalbeRenAction
{

	private static PreviousSceneAction instance = new PreviousSceneAction();

	public static PreviousSceneAction getInstance()
	{
		return instance;
	}

	private PreviousSceneAction()
	{
		super(Messages.getString("previous.Scene.Action.text"), "PreviousSceneAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
		// The mnemonic is R while the accelerator key is P.
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_R));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.ALT_MASK));
		// Starts disabled. The first model change enables it only if SceneManager has a previous
		// scene.
		setEnabled(false);
	}

	@Override
	public void performAction(final ActionEvent event)
	{
		SceneManager.getInstance().previous();
	}

	@Override
	public void onTableChanged(final SceneManager aModel)
	{
		setEnabled(SceneManager.getInstance().hasPrevious());
	}
}
