/*
 * Swing table model over a LayoutDocument's layout rows, with the row cache reloaded on structure
 * changes as in the element model. Edits are written to the cached grid and then to the layout,
 * keyed by the row's "id" cell. Rows can be added with a generated or a caller-chosen id and
 * removed one at a time or in batches, with each removal also applied to the layout.
 */
package talberen.reservation;

import com.experitest.image.layoutTest.LayoutDocument;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public class LayoutTableModel extends AbstractTableModel {

    private String[] columns;
    private String[][] rows;
    private LayoutDocument layout;

    public LayoutTableModel(LayoutDocument layoutDocument) {
        layout = layoutDocument;
        columns = LayoutDocument.getColumnNames();
    }

    public void setLayout(LayoutDocument layout) {
        this.layout = layout;
        fireTableStructureChanged();
    }

    /**
     * Column type is chosen by name, ignoring case: "zone" maps to String[], "element" to
     * Collection, and any other column to String.
     */
    public Class<?> getColumnClass(int columnIndex) {
        if ("zone".equalsIgnoreCase(columns[columnIndex]))
            return String[].class;
        else if ("element".equalsIgnoreCase(columns[columnIndex])) {
            return Collection.class;
        } else
            return String.class;
    }


    public void fireTableStructureChanged() {
        if (layout == null)
            rows = null;
        else
            rows = layout.getLayoutRows();

        super.fireTableStructureChanged();
    }

    public String getColumnName(int index) {
        return columns[index];
    }

    public int getColumnCount() {
        return columns.length;
    }

    public int getRowCount() {
        return rows == null ? 0 : rows.length;
    }

    public Object getValueAt(int row, int column) {
        // Negative indices and any row at or past the end return null instead of throwing.
        if (layout == null || rows == null || row > rows.length
                || row < 0 || column < 0)
            return null;
        if (row >= rows.length)
            return null;

        if ("zone".equals(columns[column])) {
            return rows[row][column];
        }
        else
            return rows[row][column];
    }


    public void setValueAt(Object value, int row, int column) {
        // A zone cell is only overwritten when the new value is non-null and different, yet the
        // layout update below runs in every case.
        if ("zone".equals(columns[column])) {
            if (value != null && !value.equals(rows[row][column]))
                rows[row][column] = (String) value;
        } else if ("element".equals(columns[column])) {
            rows[row][column] = (String) value;
        } else { //String
            rows[row][column] = (String) value;
        }
        // update the layout class
        layout.updateLayoutValue(rows[row][Arrays.asList(columns).indexOf("id")], this.getColumnName(column), (String) value);
    }

    public boolean isCellEditable(int row, int col) {
        // Every column except "id" (ignoring case) is editable, so row ids stay fixed once
        // created.
        return !("id".equalsIgnoreCase(columns[col]));
    }

    public void addRow() {
        String anchorId = layout.nextLayoutId();
        addNew(anchorId);
    }

    /**
     * The row cache must be loaded first, because Arrays.copyOf throws on a null array; the row
     * built by the layout for this id goes at the end.
     */
    public void addNew(String newId) {
        String[] newRow = layout.createLayoutRow(newId);
        rows = Arrays.copyOf(rows, rows.length + 1);
        rows[rows.length - 1] = newRow;
        fireTableRowsInserted(rows.length - 1, rows.length - 1);
    }

    public void deleteRow(int row) {
        String id = rows[row][Arrays.asList(columns).indexOf("id")];
        layout.removeElement(id);
        System.arraycopy(rows, row + 1, rows, row, rows.length - 1 - row);
        rows = Arrays.copyOf(rows, rows.length - 1);
        fireTableRowsDeleted(row, row);
    }

    /**
     * Collects the id cell of each given row and returns the set the layout's findRelatedIds
     * builds from them.
     */
    public Set<String> getIdsForRows(int[] rowsToDelete) {

        String[] ids = new String[rowsToDelete.length];
        for(int i = 0; i < rowsToDelete.length; i++) {
            ids[i] = rows[rowsToDelete[i]][Arrays.asList(columns).indexOf("id")];
        }
        return layout.findRelatedIds(ids);
    }

    /**
     * Indices must be ascending and the array non-empty. Each earlier removal shifts later rows up
     * one, so the count already removed is subtracted: for [1, 3], row 1 goes first and then
     * original row 3 is removed at index 2.
     */
    public void deleteRows(int[] rowsToDelete) {
        int i = 0;
        for (int row : rowsToDelete) {
            row = row - i++;

            String id = rows[row][Arrays.asList(columns).indexOf("id")];
            layout.removeElement(id);
            System.arraycopy(rows, row + 1, rows, row, rows.length - 1 - row);
            rows = Arrays.copyOf(rows, rows.length - 1);
        }
        // A single deletion event covers the range from the first to the last original index.
        fireTableRowsDeleted(rowsToDelete[0], rowsToDelete[rowsToDelete.length - 1]);
    }

    public String[] getRow(int row) {
        // Returns the cached array itself, so writing to it changes the model without updating the
        // layout.
        return rows[row];
    }
}
