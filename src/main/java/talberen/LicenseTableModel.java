/*
 * A two-column table view over the license dialog's property keys. rows holds the key strings, and
 * each value is looked up live in the owner's properties.
 */
package talberen;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

class LicenseTableModel extends AbstractTableModel
{
    LicenseTableModel(LicenseInfoDialog dialog, ArrayList list, String as[])
    {
        super();
        owner = dialog;
        rows = list;
        columnNames = as;
    }

    public int getRowCount()
    {
        return rows.size();
    }

    public int getColumnCount()
    {
        return columnNames.length;
    }

    public Object getValueAt(int row, int column)
    {
        // Column 0 shows the key uppercased: key "expiry" displays as "EXPIRY". Column 1 looks the
        // value up with the original key. Any further column named in columnNames stays empty.
        if(column == 0)
            return ((String)rows.get(row)).toUpperCase();
        if(column == 1)
            return owner.properties.get(rows.get(row));
        else
            return null;
    }

    public String getColumnName(int column)
    {
        return columnNames[column];
    }

    final ArrayList rows;
    final String columnNames[];
    final LicenseInfoDialog owner;
}
