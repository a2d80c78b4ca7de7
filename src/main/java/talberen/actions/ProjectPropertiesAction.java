/*
 * Edits the current project's description, text substitutions and language through
 * ProjectPropertiesDialog, bound to Ctrl+Shift+P. On confirmation it writes the values back into
 * the project, reloads the substitutions and saves. Cancelling leaves the project untouched.
 */
package talberen.actions;

import talberen.ProjectPropertiesDialog;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.KeyStroke;

import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.utils.Messages;

public class ProjectPropertiesAction extends TalbeRenAction
{
	private static ProjectPropertiesAction instance = new ProjectPropertiesAction();

	public static ProjectPropertiesAction getInstance()
	{
		return instance;
	}

	private ProjectPropertiesAction()
	{
		super(Messages.getString("project.Properties.Action.text"), "ProjectPropertiesAction");
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
	}

	@Override
	public void performAction(final ActionEvent e)
	{
		final Project currentProject = AppSettings.getInstance().getProject();
		// The dialog opens filled with the project's absolute directory path and its current
		// description.
		final ProjectPropertiesDialog dialog = new ProjectPropertiesDialog(currentProject
				.getDirectory().getAbsolutePath(), currentProject.getDescription(), false, true);
		dialog.setVisible(true);
		if (dialog.isConfirmed())
		{
			final Project project = AppSettings.getInstance().getProject();
			project.setDescription(dialog.getDescription());

			AppSettings.getInstance().getProject().setProperty("text_substitutions", dialog.getSubstitutions());
			try
			{
				// A substitutions file that fails to load is logged with its path and stack trace,
				// and the steps after it still run. The language is still set, and the project is
				// still saved with the new substitutions path.
				AppSettings.getInstance().getProject().getTextSubstitutions().loadProperties(dialog.getSubstitutions());
			}
			catch (final Exception ex)
			{
				_log.error("Failed to load properties file: "
						+ dialog.getSubstitutions(), ex);
			}
			AppSettings.getInstance().getProject().setProperty("language", dialog.getLanguageCode());
			// Saving comes last, so the description, the substitutions path and the language are
			// persisted together.
			project.saveProject();
		}
	}
}
