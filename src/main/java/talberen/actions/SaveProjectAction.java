/*
 * Single shared action that, on each perform, asks AppSettings for the current project and calls
 * its saveProject. This class never changes its enabled state.
 */
package talberen.actions;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

/**
 * Saves the open project.
 */
public class SaveProjectAction extends TalbeRenAction
{
	private static SaveProjectAction instance = new SaveProjectAction();

	public static SaveProjectAction getInstance()
	{
		return instance;
	}

	private SaveProjectAction()
	{
		super(Messages.getString("save.Project.Action.text"), "SaveProjectAction");
		putValue(SHORT_DESCRIPTION, getName());
	}

	@Override
	public void performAction(ActionEvent e)
	{
		AppSettings.getInstance().getProject().saveProject();
	}
}
