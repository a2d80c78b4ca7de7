/*
 * Provides the single close-project action, which closes the open project through the app settings
 * and then refreshes the project view.
 */
package talberen.actions;

import com.experitest.talberen.model.AppSettings;
import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

/**
 * Closes the open project.
 */
public class CloseProjectAction extends TalbeRenAction
{
	private static CloseProjectAction instance = new CloseProjectAction();

	public static CloseProjectAction getInstance()
	{
		return instance;
	}

	private CloseProjectAction()
	{
		super(Messages.getString("close.Project.Action.text"), "CloseProjectAction");
		putValue(SHORT_DESCRIPTION, getName());
	}

	public Icon getIcon()
	{
		// Returns whatever was stored under SMALL_ICON, or null if no icon was put there.
		return (Icon) getValue(SMALL_ICON);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		// The refresh runs only when closeProject reports true. Passing false here and to
		// refreshProject keeps the arguments as they were given.
		if (AppSettings.getInstance().closeProject(false))
		{
			RefreshProjectAction.getInstance().refreshProject(false);
		}
	}
}
