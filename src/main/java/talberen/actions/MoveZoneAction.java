/*
 * Moves the selected elements into another zone the user picks and relocates each element's image
 * files. performAction offers every zone except the current one and adds each selected
 * ImageElement to the chosen zone. It then saves the element's images anew, deletes the old image
 * and properties files, and clears the selection. Enablement depends on there being more than one
 * zone and a non-empty selection.
 */
package talberen.actions;

import com.experitest.image.ElementContainer;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ImageReference;
import com.experitest.talberen.model.AppSettings;
import com.experitest.talberen.model.ElementsTableModel;
import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;
import com.experitest.utils.Messages;

import talberen.MessageDialogs;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import javax.swing.KeyStroke;

public class MoveZoneAction extends TalbeRenAction
{
	private static MoveZoneAction instance = new MoveZoneAction();

	public static MoveZoneAction getInstance()
	{
		return instance;
	}

	private MoveZoneAction()
	{
		super( Messages.getString( "move.To.Zone.Action.text" ) + "...", "MoveZoneAction");
		putValue( SHORT_DESCRIPTION, getName() );
		putValue( ACCELERATOR_KEY, KeyStroke.getKeyStroke( KeyEvent.VK_Z,
		    ActionEvent.CTRL_MASK | ActionEvent.ALT_MASK ) );
		setEnabled( false );
	}

	@Override
	public void performAction( ActionEvent event )
	{
		ArrayList zones = ZoneRegistry.getInstance().getZones();
		zones.remove( AppSettings.getInstance().getCurrentZone() );
		// With only the current zone there is nowhere to move to, so nothing happens.
		if( zones.size() == 0 )
			return;

		Object res = MessageDialogs.showInputWithOptions(
		    null,
		    Messages.getString( "move.To.Zone.Dialog.message" ),
		    Messages.getString( "move.To.Zone.Dialog.title" ),
		    zones.toArray(), zones.get( 0 ) );
		
		// null means the user cancelled the choice.
		if( res == null )
			return;

		ElementContainer tarZone = (ElementContainer)res;
		// Selected items that are not ImageElements are skipped.
		Set<ImageItem> elem = (Set) ElementsTableModel.getInstance().getSelected();
		for (ImageItem p : elem) {
			if (p instanceof ImageElement) {
				tarZone.getElements().add(p);
				tarZone.setModified(true);
				// The element's image files move with it into the new zone's "images" folder, so
				// its reference there is "images/NAME.png" like every other.
				for (ImageReference r : ((ImageElement) p).getReferences()) {
					File old = r.getFile();
					// getImage runs while the reference still points at its old file, before
					// setFile(null) detaches it and save writes it again.
					r.getImage();
					r.setFile(null);
					r.save();
					if (old != null) {
						old.delete();
						// The companion file shares the base name: dropping the last four
						// characters of btn.png and adding .properties gives btn.properties.
						new File(old.getParentFile(), old.getName().substring(0, old.getName().length() - 4) + ".properties").delete();
					}
				}
				ZoneRegistry.getInstance().updateElement(p);
			}
		}

		// Finishup
		ElementsTableModel.getInstance().clearSelection();
		// Finally the table is refreshed and an empty selection is published to AppSettings.
		ElementsTableModel.getInstance().fireTableDataChanged();
		AppSettings.getInstance().selectElements( new ImageElement[] {} );
	}

	@Override
  public void onElementsSelected( ImageElement[] selectedElements )
	{
		// With a single zone there is no target, so the action stays off whatever is selected.
		if( ZoneRegistry.getInstance().getSize() == 1 )
		{
			setEnabled( false );
			return;
		}

		boolean enable = true;
		if( selectedElements == null || selectedElements.length == 0 )
			enable = false;

		setEnabled( enable );
	}

	@Override
  public void onSceneChanged( Zone zoneChangedEvent )
	{
		setEnabled( false );
	}

}
