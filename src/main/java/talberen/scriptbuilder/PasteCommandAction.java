package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioChangeListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;

/**
 * Singleton action that pastes copied scenario steps; it starts disabled and becomes enabled once
 * the command list model reports a non-null list.
 */
public class PasteCommandAction extends TalbeRenAction implements
		ScenarioChangeListener, ActionHandler, CommandListListener {

	private static PasteCommandAction instance = new PasteCommandAction();

	public static PasteCommandAction getInstance()
	{
		return PasteCommandAction.instance;
	}

	private PasteCommandAction()
	{
		super(Messages.getString("paste.Action.text"), "PasteCommandsAction");
		ScriptRunner.getInstance().addListener(this);
		CommandListModel.getInstance().addListener(this);
		// Bound to the platform menu shortcut key plus V, so Cmd+V on macOS and Ctrl+V elsewhere.
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_V, Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
		this.putValue(Action.SHORT_DESCRIPTION, this.getName());
		// Stays disabled until onCommandsChanged receives a non-null command list.
		setEnabled(false);
	}

	@Override
	public void performAction(ActionEvent e)
	{

		ScenarioTableModel.getInstance().paste();
	}

	public void onTitleChanged(String title)
	{
	}

	@Override
	public void onRowSelected(int row)
	{
	}

	@Override
	public boolean disable()
	{
		setEnabled(false);
		return true;
	}

	@Override
	public void enable()
	{
		setEnabled(true);
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void onPlaybackStopped()
	{
	}

	public void onNameChanged(String name)
	{
	}

	public void onIndexChanged(int index)
	{
	}

	public void onModelChanged()
	{
	}

	public void onDocumentChanged()
	{
	}

	public void onCodeChanged()
	{
	}

	@Override
	public void handleEvent(int id, Map<String, Object> params)
	{
	}

	@Override
	public void onCommandsChanged(ArrayList<ScenarioStep> commands)
	{
		setEnabled(commands != null);
	}

}
