/*
 * Swing action that opens an element edit dialog on the current zone and, once the dialog is
 * accepted, applies the new name and selects the zone again. Its enabled rule matches the
 * delete-zone action: on only for a non-null zone not named "default", and off after a scene
 * loads. performAction repeats the "default" check, so a trigger that bypasses the enabled state
 * still cannot edit that zone.
 */
package talberen.actions;

import talberen.scriptbuilder.ElementEditDialog;

import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.ChangeInfo;
import com.experitest.utils.Messages;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

public class EditZoneAction extends TalbeRenAction {
	
	private static EditZoneAction instance = new EditZoneAction();
	
	private EditZoneAction() {
		super(Messages.getString("edit.Zone.Action.text") + "...",
		            "EditZoneAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_E));
		putValue(ACCELERATOR_KEY,
		            KeyStroke.getKeyStroke(KeyEvent.VK_E, Event.ALT_MASK
		                        | Event.SHIFT_MASK));
		setEnabled(false);
	}

	public static EditZoneAction getInstance() {
		return instance;
	}

	@Override
	public void onSceneLoaded(Zone project) {
		setEnabled(false);
	}

	@Override
	public void onSceneChanged(Zone zone) {
		// Default zone is not editable.
		setEnabled(zone != null && !zone.getName().equals("default"));
	}

	@Override
	public void performAction(ActionEvent event) {
		Zone zone = AppSettings.getInstance().getCurrentZone();
		if (zone.getName().equals("default")) {
			return;
		}
		ElementEditDialog dialog = new ElementEditDialog();
		dialog.setElement(zone);
		dialog.setTitle(Messages.getString("edit.Zone.Dialog.title"));
		dialog.setEnabledState(false);
		dialog.setVisible(true);

		if (dialog.isExpired()) {
			return;
		}
		
		// Zones are reloaded before the name is applied and again after reselection. The current
		// zone and the registry's selected item are set to the same object in between.
		ZoneRegistry.getInstance().reloadZones();
		dialog.applyName(zone);
		AppSettings.getInstance().setCurrentZone(zone);
		ZoneRegistry.getInstance().setSelectedItem(zone);
		// Reload the zones.
		ZoneRegistry.getInstance().reloadZones();		
	}

}
