/*
 * Provides the single new-zone action. It asks for a name, creates a zone folder under the open
 * project, reloads the zone registry and makes the new zone both current and selected.
 */
package talberen.actions;

import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;
import java.io.File;

/**
 * Adds a zone, named by the user, to the open project and selects it.
 */
public class NewZoneAction extends TalbeRenAction
{
	private static NewZoneAction instance = new NewZoneAction();

	public static NewZoneAction getInstance()
	{
		return instance;
	}

	private NewZoneAction()
	{
		super(Messages.getString("new.Zone.Action.text") + "...", "NewZoneAction");
		putValue(SHORT_DESCRIPTION, getName());
		setRunInBackground(false);
	}

	@Override
	public void performAction(ActionEvent e)
	{
		String name = MessageDialogs.showInputDialog(Messages.getString("new.Zone.Dialog.message"),
				Messages.getString("new.Zone.Dialog.title"));
		// A null, empty or blank answer ends the action without creating anything.
		if (name == null || name.trim().isEmpty())
			return;
		// The trimmed name is used for both the folder and the lookup, so "  Login " becomes
		// "Login".
		name = name.trim();
		File dir = new File(AppSettings.getInstance().getProject().getDirectory(), name);
		// Any existing file or folder with that name stops the action with a warning, so an
		// existing zone is never overwritten.
		if (dir.exists())
		{
			MessageDialogs.showWarningMessage(Messages.getString("new.Zone.Dialog.exists", name),
					Messages.getString("new.Zone.Dialog.title"));
			return;
		}
		new Zone(dir).save();
		// Reloading must follow the save so that the lookup by name below finds the zone just
		// written.
		ZoneRegistry.getInstance().reloadZones();
		Zone zone = ZoneRegistry.getInstance().getItemSource(name);
		// The settings get the current zone before the registry selection is set.
		AppSettings.getInstance().setCurrentZone(zone);
		ZoneRegistry.getInstance().setSelectedItem(zone);
	}
}
