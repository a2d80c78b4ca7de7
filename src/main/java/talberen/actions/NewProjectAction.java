package talberen.actions;

import com.experitest.utils.Messages;

import talberen.FileChooserUtils;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;

/**
 * Lets the user choose the folder of a new project, then opens it; a folder that holds no
 * project yet gets one, through the project properties.
 */
public class NewProjectAction extends TalbeRenAction
{
	private static NewProjectAction instance = new NewProjectAction();

	public static NewProjectAction getInstance()
	{
		return instance;
	}

	private NewProjectAction()
	{
		super(Messages.getString("new.Project.Action.text"), "NewProjectAction");
		putValue(SHORT_DESCRIPTION, getName());
		setRunInBackground(false);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		JFileChooser chooser = FileChooserUtils.createFileChooser("new.project.path", System.getProperty("user.home"), false);
		chooser.setDialogTitle(Messages.getString("new.Project.FileDialog.title"));
		// Only folders can be picked, since a project is chosen as a folder.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		if (chooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("fileDialog.SelectButton.text")) == JFileChooser.APPROVE_OPTION)
		{
			// Only an approved choice switches the project; cancelling or closing the chooser
			// leaves the open project as it is.
			ProjectSwitchAction.switchToProject(chooser.getSelectedFile());
		}
	}
}
