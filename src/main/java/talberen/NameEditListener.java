package talberen;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import com.experitest.talberen.model.Zone;
import com.experitest.talberen.model.ZoneRegistry;

// ------------------------------------------------------------------------
//
/**
*   Updates the entries' flags and selection,
*   after the user edits a name cell of the table.
*/
class NameEditListener implements TableModelListener
{
    //
    // ****************************** Constructors ******************************
    //

    /**
    *   Creates a <code>NameEditListener</code> to react to
    *   edits of the name cells of the table.
    *
    *   @param  dialog
    *           the dialog displaying the table
    */
    NameEditListener ( ExtractMultipleElementsDialog dialog)
    {
        this.dialog = dialog;
    }

    //
    // ******************************* Methods *********************************
    //

    /**
    *   Rechecks the edited name and updates the entries' selection.
    *
    *   @param  event
    *           the event representing the user's change
    */
    public void  tableChanged ( TableModelEvent event)
    {
        Zone ref = null;
        boolean fixed = false;
        boolean duplicate = false;
        int rowIndex = 0;
        int i = 0;
        int j = 0;
        int k = 0;

        // Only the first row of the event is examined; a multi-row event updates just that entry's
        // fixed flag.
        rowIndex = event.getFirstRow();

        int column = event.getColumn();

        // if selected column is not name's column, skip
        if ( column != ImageTableColumn.NAME.value)
        {
            return;
        }

        ImageEntry entry = ((ExtractedElementsTableModel)event.getSource()).getRow(rowIndex);

        String name = entry.name;
        
        // Old flags of the edited entry are read before entry.fixed is recomputed.
        fixed = entry.fixed;
        duplicate = entry.duplicate;
        
        String zoneName = dialog.zoneCombo.getSelectedItem().toString();

        // set reference to Zone related to selected zone name
        ref = ZoneRegistry.getInstance().getItemSource(zoneName);

        // Only the edited entry's fixed flag is recomputed; other entries keep theirs.
        entry.fixed = dialog.nameExists(name, ref);

        for (ImageEntry elem : dialog.elements)
        {
            j = 0;
            k = 0;
            
            String tempName = elem.name;

            k = 1;

            // check for unique name
            if (false == ((ExtractedElementsTableModel)dialog.table.getModel()).isNameUnique(tempName))
            {
                k = 0;
            }
            
            // Every non-fixed entry with a unique name is selected when the edited entry was
            // previously fixed or duplicate; otherwise its selection is left as it is.
            if ((k == 1) && (false == elem.fixed))
            {
                if ((true == fixed) || (true == duplicate))
                {
                    elem.selected = true;
                }
            }
            else
            {
                elem.selected = false;
            }

            elem.duplicate = (k == 0);
        }
    }

    //
    // ******************************* Fields **********************************
    //

    /**
    *   The dialog containing the table that displays the cell values.
    */
    final ExtractMultipleElementsDialog dialog;
}
