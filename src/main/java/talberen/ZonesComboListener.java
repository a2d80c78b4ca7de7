package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;

import talberen.actions.TalbeRenAction;

// ------------------------------------------------------------------------
//
/**
*   Refreshes the list of entries, after the user changes the zone selection.
*/
class ZonesComboListener implements ActionListener
{
    //
    // ****************************** Constructors ******************************
    //

    /**
    *   Creates a ZonesComboListener to refresh the entries for the
    *   specified extraction dialog.
    *
    *   @param  dialog
    *           the dialog containing the target model for refreshing.
    */
    ZonesComboListener ( ExtractMultipleElementsDialog dialog)
    {
        this.dialog = dialog;
    }
    
    //
    // ******************************* Methods *********************************
    //

    /**
    *   Handles the user's choice of a new zone.
    *
    *   @param  e
    *           the event representing the user's choice
    */
    public void actionPerformed ( ActionEvent e)
    {
        TalbeRenAction.logAction("zonesCombo", this);
        
        Zone ref = null;
        String zoneName = null;
        int i = 0;
        int j = 0;
        boolean sel;
        ArrayList<Boolean> selValues = new ArrayList<Boolean>();
        
        // getSelectedItem() must not be null here; with no zone selected, the toString() call
        // throws before any entry is touched.
        zoneName = dialog.zoneCombo.getSelectedItem().toString();

        // set reference to Zone related to selected zone name
        ref = ZoneRegistry.getInstance().getItemSource(zoneName);

        // clear the names of entries whose image has no name
        for (ImageEntry elem : dialog.elements)
        {
            // This pass runs first so that entries whose image lacks a name always get a freshly
            // generated name below, never a stale one.
            if (null == elem.image.getName())
            {
                elem.name = null;
            }
        }
        
        // ************ Generate automatic names ************

        for (ImageEntry elem : dialog.elements)
        {
            i = 0;

            String name = elem.name;
            
            // Flags are captured before elem.fixed is overwritten; the selection decision uses
            // these old values, not the recomputed ones.
            boolean fixed = elem.fixed;
            boolean duplicate = elem.duplicate;

            // if the image has no name
            if (null == elem.image.getName())
            {
                // generate a unique name and setup entry
                elem.name = dialog.generateUniqueName(ref);
            }
            // if the entry has no name yet, use the image's name
            else if ( (null == name) || (true == name.isEmpty()) )
            {
                elem.name = elem.image.getName();
            }

            name = elem.name;
            
            // An entry is fixed when its name already exists in the selected zone; ref may be
            // whatever the registry returns for the name.
            elem.fixed = dialog.nameExists(name, ref);

            if ( (true == fixed) || (true == duplicate) )
            {
                // selValues holds one flag per entry in the order of dialog.elements, so index j
                // in the next loop matches the same entry.
                selValues.add(true);
            }
            else
            {
                selValues.add(false);
            }
        }

        // Uniqueness is checked in a second loop because every name must be final before any
        // comparison against the others.
        j = 0;
        for (ImageEntry elem : dialog.elements)
        {
            sel = true;
            
            String name = elem.name;

            // check if name value is unique
            if (false == ((ExtractedElementsTableModel)dialog.table.getModel()).isNameUnique(name))
            {
                sel = false;
            }
            
            // A name that is unique and not fixed keeps its current selection unless it was
            // previously fixed or duplicate, in which case it becomes selected.
            if ( (true == sel) && (false == elem.fixed) )
            {
                if (true == selValues.get(j))
                {
                    elem.selected = true;
                }
            }
            else
            {
                elem.selected = false;
            }

            // duplicate means at least two entries share this name.
            elem.duplicate = !sel;
            
            ++j;
        }
    }

    //
    // ******************************* Fields **********************************
    //

    /**
    *   The dialog containing the table to refresh.
    */
    final ExtractMultipleElementsDialog dialog;
}
