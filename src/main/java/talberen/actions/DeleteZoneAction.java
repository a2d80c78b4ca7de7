/*
 * Swing action that removes the current zone once two checks pass: no other registered zone may
 * depend on it, and the user must confirm. Removal unloads the registry's zones and then renames
 * the zone's directory by adding an underscore, so no files are deleted. Zone callbacks drive
 * enabling: the action is on only for a selected zone not named "default", and a scene load turns
 * it off again.
 */
package talberen.actions;

import talberen.MessageDialogs;

import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.Project;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.ChangeInfo;
import com.experitest.utils.Messages;

import java.awt.Event;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class DeleteZoneAction extends TalbeRenAction {
	
	private static DeleteZoneAction instance = new DeleteZoneAction();
	
	private DeleteZoneAction() {
		super(Messages.getString("delete.Zone.Action.text"),
		            "DeleteZoneAction");
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, Integer.valueOf(KeyEvent.VK_D));
		putValue(ACCELERATOR_KEY,
		            KeyStroke.getKeyStroke(KeyEvent.VK_D, Event.ALT_MASK
		                        | Event.SHIFT_MASK));
		setEnabled(false);
	}
	
	public static DeleteZoneAction getInstance() {
		return instance;
	}

	@Override
	public void performAction(ActionEvent event) {
		Zone zone = AppSettings.getInstance().getCurrentZone();
		// The cast requires getZones to return an ArrayList; any other List type throws
		// ClassCastException here.
		ArrayList<Zone> zones = (ArrayList<Zone>) ZoneRegistry.getInstance().getZones();
		for (Zone zone2 : zones) {
			// The first dependent zone found stops the action with a message. The identity check
			// skips the zone itself, so a zone that reports a dependency on itself does not block
			// its own removal.
			if (zone2.dependsOn(zone) && zone2 != zone) {
				// Another zone depends on it.
				MessageDialogs.showPlainMessage(Messages.getString("delete.Zone.Dialog.message1"));
				return;
			}
		}
		int choice = MessageDialogs.showConfirmDialog(Messages.getString("delete.Zone.Dialog.message2", zone.getName()),
		            Messages.getString("delete.Zone.Dialog.title"),
		            JOptionPane.OK_CANCEL_OPTION);
		if (choice == JOptionPane.YES_OPTION) {
			// Zones are unloaded before the rename, so the registry no longer holds the directory
			// that is about to move.
			ZoneRegistry.getInstance().unloadZones();
			File directory = zone.getDirectory();
			// Example: a directory "zones/login" becomes "zones/login_" in the same parent folder.
			directory.renameTo(new File(directory.getParentFile(), directory.getName()
			            + "_"));
		}
	}
	

	@Override
	public void onSceneChanged(Zone zone) {
		// The name comparison throws if a non-null zone has a null name.
		setEnabled(zone != null && !zone.getName().equals("default")); //DO NOT DELETE DEFAULT
	}

	@Override
	public void onSceneLoaded(Zone project) {
		setEnabled(false);
	}

}
