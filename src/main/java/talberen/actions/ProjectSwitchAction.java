/*
 * Switches the application to a project folder picked in ProjectSwitchDialog, bound to
 * Ctrl+Shift+O. switchToProject first closes the current project. It then either loads an existing
 * project or, for a folder that is not a project yet, asks for properties and creates one. Finally
 * it calls RefreshProjectAction.
 */
package talberen.actions;

import talberen.ProjectPropertiesDialog;
import talberen.ProjectSwitchDialog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.Action;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;

public class ProjectSwitchAction extends TalbeRenAction
{
	private static Logger	_log		= Logger.getLogger(ProjectSwitchAction.class);
	private static ProjectSwitchAction	instance	= new ProjectSwitchAction();

	public static ProjectSwitchAction getInstance()
	{
		return instance;
	}

	private ProjectSwitchAction()
	{
		super(Messages.getString("switch.Project.Action.text"), "ProjectSwitchAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
	}

	@Override
	public void performAction(final ActionEvent e)
	{
		final ProjectSwitchDialog switchDialog = new ProjectSwitchDialog();
		switchDialog.setVisible(true);

		if (switchDialog.isConfirmed())
		{
			final File selectedFile = switchDialog.getSelectedFile();
			// switchToProject is public and static, so it can also be called without this dialog.
			switchToProject(selectedFile);
		}
	}

	public static void switchToProject(File selectedFile)
	{
		// A null selection, a refused close of the current project, or a cancelled properties
		// dialog each return early with no refresh.
		if (selectedFile == null)
		{
			return;
		}

		// closeProject returning false leaves the current project open and unchanged.
		if (!AppSettings.getInstance().closeProject(false))
		{
			return;
		}

		Project project = null;
		if (AppSettings.getInstance().isProject(selectedFile))
		{
			// --- LOADED PROJECT
			project = Project.load(selectedFile);
			AppSettings.getInstance().setProject(project);
		}
		else
		{
			// --- NEW PROJECT
			final ProjectPropertiesDialog dialog = new ProjectPropertiesDialog(selectedFile
					.getAbsolutePath(), null, false, false);
			dialog.setVisible(true);

			// Cancelling here returns after the old project has already been closed, and no new
			// project is set.
			if (!dialog.isConfirmed())
			{
				return;
			}

			project = new Project(null, selectedFile, 2);
			project.setDescription(dialog.getDescription());
			project.saveProject();
			AppSettings.getInstance().getProject().setProperty("language", dialog.getLanguageCode());
			AppSettings.getInstance().getProject().setProperty("text_substitutions", dialog.getSubstitutions());

			try
			{
				AppSettings.getInstance().getProject().getTextSubstitutions().loadProperties(dialog.getSubstitutions());
			}
			catch (final Exception ex)
			{
				_log.error("Failed to load properties file: "
						+ dialog.getSubstitutions(), ex);
			}
			AppSettings.getInstance().setProject(project);
		}
		// Runs after either branch has installed the project with setProject.
		RefreshProjectAction.getInstance().refreshProject(false);
	}
}
