/*
 * Opens the current project's directory with the desktop's default handler, as an action bound to
 * Ctrl+Shift+F with a folder icon. A shared instance is created when the class loads and is
 * returned by getInstance, although the constructor is also public.
 */
package talberen.actions;

import talberen.FileChooserUtils;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

import com.experitest.talberen.model.AppSettings;
import com.experitest.logging.LogFactory;
import com.experitest.utils.Messages;

public class OpenProjectFolderAction extends TalbeRenAction
{
	private static OpenProjectFolderAction instance = new OpenProjectFolderAction();
	final Icon					 icon;
	private Logger _log = LogFactory.getLogger(OpenProjectFolderAction.class);

	public OpenProjectFolderAction()
	{
		super(Messages.getString("open.Project.Folder.Action.text"), "OpenProjectFolder");
		putValue(Action.SHORT_DESCRIPTION, getName());
		putValue(Action.MNEMONIC_KEY, new Integer(KeyEvent.VK_F));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK
				| InputEvent.SHIFT_MASK));
		// Loaded once in the constructor and returned unchanged by getIcon.
		icon = loadIcon("/talberen/resources/folder_window_16_16");
	}

	public static OpenProjectFolderAction getInstance()
	{
		return instance;
	}

	@Override
	public void performAction(final ActionEvent e)
	{
		try
		{
			FileChooserUtils.prepareDesktop();
			Desktop.getDesktop().open(AppSettings.getInstance().getProject().getDirectory());
		}
		catch (IOException e1)
		{
			_log.error(e1.getMessage());
		}		
	}

	public Icon getIcon()
	{
		return icon;
	}
}
