/*
 * Singleton paste action for scenario steps, bound to the platform menu shortcut plus V, that
 * delegates to ScenarioTableModel.paste. It starts disabled. It is enabled when CommandListModel
 * reports a non-null step list and disabled when that list becomes null. prepareRun disables it
 * and onRunFinished enables it again. The remaining listener callbacks do nothing.
 */
package talberen.scriptbuilder;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.experitest.talberen.scenario.ActionHandler;
import com.experitest.talberen.scenario.ScenarioListener;
import com.experitest.talberen.scenario.ScenarioStep;
import com.experitest.utils.Messages;
import talberen.actions.TalbeRenAction;

public class PasteCommandAction extends TalbeRenAction implements
		ScenarioListener, ActionHandler, CommandListListener {

	private static PasteCommandAction instance = new PasteCommandAction();

	public static PasteCommandAction getInstance()
	{
		return PasteCommandAction.instance;
	}

	private PasteCommandAction()
	{
		super(Messages.getString("paste.Action.text"), "PasteCommandsAction");
		// Registration happens in the constructor, which runs while the static instance field is
		// initialised. Loading this class therefore subscribes it to ScriptRunner and
		// CommandListModel.
		ScriptRunner.getInstance().addListener(this);
		CommandListModel.getInstance().addListener(this);
		this.putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_V, Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
		this.putValue(Action.SHORT_DESCRIPTION, this.getName());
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
	public void onRowCountChanged(int row)
	{
	}

	@Override
	public boolean prepareRun()
	{
		setEnabled(false);
		return true;
	}

	@Override
	public void onRunFinished()
	{
		setEnabled(true);
	}

	@Override
	public void stop()
	{
	}

	@Override
	public void onResume()
	{
	}

	public void onNameChanged(String name)
	{
	}

	public void onSelectionChanged(int index)
	{
	}

	public void onCommandsChanged()
	{
	}

	public void onSceneChanged()
	{
	}

	public void onRowsChanged()
	{
	}

	@Override
	public void onExecutionData(int id, Map<String, Object> params)
	{
	}

	@Override
	public void onCommandsChanged(ArrayList<ScenarioStep> commands)
	{
		setEnabled(commands != null);
	}

}
