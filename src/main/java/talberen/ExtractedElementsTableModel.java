/*
 * Presents a list of ImageEntry objects as table rows, with a selection flag, an editable name and
 * a read-only image icon, matched to columns by ImageTableColumn values. Reads and writes act
 * directly on the entries of the list it was given. Writes to a selection or name cell fire a
 * cell-update event so listeners can react.
 */
package talberen;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import com.experitest.utils.Messages;

// ------------------------------------------------------------------------
//
/**
*   Table model over the {@link ImageEntry} rows of the
*   multiple elements extraction dialog.
*/
class ExtractedElementsTableModel extends AbstractTableModel
{
    public ExtractedElementsTableModel ( ArrayList<ImageEntry> elements)
    {
        // Keeps the caller's list itself rather than a copy, so later changes to it or its entries
        // show in the table; a null list gives zero rows.
        rows = elements;
    }
    
    public ImageEntry getRow (int row)
    {
        return rows.get(row);
    }

    /**
     * Checks the uniqueness of the received name. Returns false if two or
     * more entries share the given name.
     */
    public boolean isNameUnique (String name)
    {
        // Counts every entry with this name, including the one being checked: a name held once
        // gives 1 and is unique, held twice gives 2 and is not; a null name throws.
        int count = 0;

        for (ImageEntry item : rows)
        {
            if (name.equals(item.name))
            {
                ++count;
            }
        }
        if (count > 1)
        {
            return false;
        }

        return true;
    }
    
    public String getColumnName (int column )
    {
        return columnNames[column];
    }

    public boolean isFixed (int rowIndex)
    {
        return rows.get(rowIndex).fixed;
    }
    
    public boolean isDuplicate (int rowIndex)
    {
        return rows.get(rowIndex).duplicate;
    }
    
    public int getRowCount ()
    {
        return (rows == null) ? 0 : rows.size();
    }

    public int getColumnCount ()
    {
        return columnNames.length;
    }

    public Object getValueAt (int rowIndex, int columnIndex )
    {
        if ( columnIndex == ImageTableColumn.SELECTED.value)
            return rows.get(rowIndex).selected;
        else if (columnIndex == ImageTableColumn.NAME.value)
            return rows.get(rowIndex).name;
        else if ( columnIndex == ImageTableColumn.IMAGE.value)
            return rows.get(rowIndex).image.getIcon();
        // Any column other than the three known ones yields null.
        return null;
    }

    public void setValueAt ( Object value, int rowIndex, int columnIndex)
    {
        ImageEntry item = rows.get(rowIndex);
        
        if ( columnIndex == ImageTableColumn.SELECTED.value)
        {
            // Entries marked fixed ignore selection edits, but the update event below still fires.
            if (false == item.fixed)
            {
                item.selected = (Boolean)value;
            }
        }
        else if ( columnIndex == ImageTableColumn.NAME.value )
        {
            item.name = (String)value;
        }
        else
        {
            // Writes to any other column, such as the image, change nothing and fire no event.
            return;
        }
        
        fireTableCellUpdated( rowIndex, columnIndex);
    }

    public boolean isCellEditable ( int rowIndex, int columnIndex)
    {
        if ( columnIndex == ImageTableColumn.IMAGE.value)
            return false;
        return true;
    }
    
    public Class getColumnClass ( int columnIndex)
    {
        if ( columnIndex == ImageTableColumn.SELECTED.value)
            return Boolean.class;
        else if ( columnIndex == ImageTableColumn.NAME.value)
            return String.class;
        else if ( columnIndex == ImageTableColumn.IMAGE.value)
            return ImageIcon.class;
        return null;
    }
    
    ArrayList<ImageEntry> rows = null;

    /**
     * Loaded once when the class initializes; its length sets the column count, and its order must
     * match the ImageTableColumn indices.
     */
    private static String[] columnNames = 
        Messages.getStringArray("extractMultipleElementsDialog.ColumnNames[]");
}
