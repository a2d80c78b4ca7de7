/*
 * Swing table model that shows and edits the element rows of a LayoutDocument. Rows are cached as
 * a string grid that is refreshed from the layout on every structure change, and until then the
 * table has no rows. Each edit, addition or deletion is applied both to the layout, keyed by the
 * row's "id" column, and to the cached grid.
 */
package talberen.reservation;

import com.experitest.image.layoutTest.ElementColumn;
import com.experitest.image.layoutTest.ElementType;
import com.experitest.image.layoutTest.LayoutDocument;
import com.experitest.image.layoutTest.LayoutElement;

import java.util.Arrays;

import javax.swing.table.AbstractTableModel;

public class LayoutElementTableModel extends AbstractTableModel {

    private String[] columns;
    private String[][] rows;
    private LayoutDocument layout;

    public LayoutElementTableModel(LayoutDocument layoutDocument) {
        layout = layoutDocument;
        columns = LayoutDocument.getElementColumns();
    }


    /**
     * Maps a column index to the ElementColumn constant with that ordinal, which assumes the
     * column names are in enum order.
     */
    public Class<?> getColumnClass(int columnIndex) {
        switch (ElementColumn.values()[columnIndex]) {
            case ELEMENT:
                return LayoutElement.class;
            case TYPE:
                return ElementType.class;
            default:
                return String.class;
        }
    }

    public void setLayout(LayoutDocument layout) {
        this.layout = layout;
        fireTableStructureChanged();
    }

    /**
     * Reloads the row cache before notifying listeners, so they read fresh data; a null layout
     * yields no rows.
     */
    public void fireTableStructureChanged() {
        if (layout == null)
            rows = null;
        else
            rows = layout.getElementRows();

        super.fireTableStructureChanged();
    }

    public String getColumnName(int index) {
        return columns[index];
    }

    public int getColumnCount() {
        return columns.length;
    }

    public int getRowCount() {
        if (rows == null) {
            return 0;
        } else {
            return rows.length;
        }
    }

    public Object getValueAt(int row, int column) {
        // Any row index at or past the end returns null; the second check also covers the row
        // equal to the length, which the first check lets through.
        if (layout == null || rows == null || row > rows.length) {
            return null;
        }
        if (row >= rows.length) {
            return null;
        }

        return rows[row][column];
    }



    /**
     * The layout is updated first, using the row's id cell found by column name, and then the
     * cached cell is overwritten; the value must be a String.
     */
    public void setValueAt(Object value, int row, int column) {
        // update the layout class
        layout.updateElementValue(rows[row][Arrays.asList(columns).indexOf("id")], this.getColumnName(column), (String) value);
        rows[row][column] = (String) value;
    }

    public boolean isCellEditable(int row,int col) {
        // Only the column whose index equals the VALUE constant's ordinal can be edited.
        return ElementColumn.VALUE.ordinal() == col;
    }

    /**
     * The row cache must be loaded before this is called, because Arrays.copyOf throws on a null
     * array; the new row is appended at the end.
     */
    public void addRow() {
        String id = layout.nextElementId();
        String[] newRow = layout.createElementRow(id);
        rows = Arrays.copyOf(rows, rows.length + 1);
        rows[rows.length - 1] = newRow;
        fireTableRowsInserted(rows.length - 1, rows.length - 1);
    }

    public void deleteRow(int row) {
        String id = rows[row][Arrays.asList(columns).indexOf("id")];
        layout.removeElementRow(id);
        // Shifts later rows down one slot, then trims the last one. For example, deleting row 1 of
        // 4 copies rows 2 and 3 into slots 1 and 2 and leaves 3 rows.
        System.arraycopy(rows, row + 1, rows, row, rows.length - 1 - row);
        rows = Arrays.copyOf(rows, rows.length - 1);
        fireTableRowsDeleted(row, row);
    }

    public String[] getRow(int row) {
        if (row >= 0) {
            // Returns a copy, so changes to it leave the model alone; a negative row gives an
            // empty array as wide as the column list.
            return Arrays.copyOf(rows[row], rows[row].length);
        } else {
            return new String[columns.length];
        }
    }

    /**
     * Writes each value through setValueAt, so each cell is also pushed to the layout; a negative
     * row or null values are ignored.
     */
    public void setRow(int row, String[] values) {
        if (row < 0 || values == null) {
            return;
        }
        for (int i = 0; i < values.length; i++) {
            this.setValueAt(values[i], row, i);
        }
    }
}
