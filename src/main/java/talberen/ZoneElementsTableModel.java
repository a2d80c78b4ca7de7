/*
 * Table model that lists the elements of a zone, minus one excluded element, optionally narrowed
 * by a search text. Each row count, value read or edit rebuilds the row list from the zone's
 * current elements, so the table tracks the zone without caching. setDevice and setFilter fire a
 * full data-changed event. A filter ranks matches: names that start with the text, then names that
 * contain it, then elements whose reference scan-type names contain it. Example: filter "ok" on
 * names okButton, Look and menu gives okButton, then Look, then menu only if one of its
 * references' scan types contains "ok".
 */
package talberen;

import com.experitest.talberen.model.Zone;
import com.experitest.utils.Messages;

import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * Image table model
 *
 */
class ZoneElementsTableModel
        extends AbstractTableModel
        implements ListSelectionListener {

    /**
     * Reset to -1 whenever the zone changes.
     */
    private int selectedRow = -1;
    private ListSelectionModel selectionModel = null;
    /**
     * A null or empty filter means no filtering, and matching ignores case.
     */
    private String filter = null;

    /**
     * Element left out of the rows, matched by id; null excludes nothing.
     */
    com.experitest.image.ImageElement image = null;

    private Zone device = null;

    /**
     * Column titles come from the message bundle, and the number of entries sets the column count.
     */
    private static String[] columnNames =
            Messages.getStringArray("imageSelectTable.ColumnNames[]"); //$NON-NLS-1$

    /**
     * Constructor
     *
     * @param image the object left out of the listed rows
     */
    public ZoneElementsTableModel(com.experitest.image.ImageElement image) {
        this.image = image;
    }

    /**
     * Column count
     */
    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * Row count
     */
    public int getRowCount() {
        // Without a zone there are no rows, and getValueAt likewise returns null.
        if (getDevice() == null) {
            return 0;
        }
        return filterRows(getFilteredRows()).size();
    }

    private ArrayList<com.experitest.image.ImageElement> filterRows(
            ArrayList<com.experitest.image.ImageElement> rows) {

        ArrayList<com.experitest.image.ImageElement> rc = new ArrayList<com.experitest.image.ImageElement>();
        ArrayList<com.experitest.image.ImageElement> startWith = new ArrayList<com.experitest.image.ImageElement>();

        ArrayList<com.experitest.image.ImageElement> original = new ArrayList<com.experitest.image.ImageElement>(
                rows);
        for (com.experitest.image.ImageElement current : original) {
            // The excluded element is skipped in every case, whatever the filter.
            if (image != null && image.getId() == current.getId()) {
                continue;
            }
            rc.add(current);
        }

        if (filter != null && !filter.isEmpty()) {
            // Each pass loops over a copy of rc because matched elements are removed from rc
            // inside the loop, which would otherwise throw ConcurrentModificationException.
            for (com.experitest.image.ImageElement current : new ArrayList<com.experitest.image.ImageElement>(
                    rc)) {
                if (current.getName().toLowerCase()
                        .startsWith(filter.toLowerCase())) {
                    startWith.add(current);
                    rc.remove(current);
                }
            }
            // Only elements that did not match as prefixes reach this pass, so prefix matches stay
            // ahead of name-contains matches.
            for (com.experitest.image.ImageElement current : new ArrayList<com.experitest.image.ImageElement>(
                    rc)) {
                if (current.getName().toLowerCase()
                        .contains(filter.toLowerCase())) {
                    startWith.add(current);
                    rc.remove(current);
                }
            }
            for (com.experitest.image.ImageElement current : new ArrayList<com.experitest.image.ImageElement>(
                    rc)) {
                // An element with several matching references is added once.
                for (com.experitest.image.ImageReference reference
                        : (ArrayList<com.experitest.image.ImageReference>) (ArrayList) current.getReferences()) {
                    if (reference.getScanType()
                            .getName().toLowerCase()
                            .contains(filter.toLowerCase())) {
                        startWith.add(current);
                        break;
                    }
                }
            }
            // With a filter, elements that match nothing are dropped. Running this method again on
            // its own result gives the same list, since every kept row matches again at the same
            // rank.
            return startWith;
        }
        return rc;
    }

    private ArrayList<com.experitest.image.ImageElement> getFilteredRows() {
        // The device's element list is passed in; filterRows leaves it unchanged.
        ArrayList<com.experitest.image.ImageElement> modelData = getDevice()
                .getElements();
        return filterRows(modelData);
    }

    @Override
    public String getColumnName(int column) {
        return columnNames[column];
    }

    /**
     * Value at location
     */
    public Object getValueAt(int row, int column) {
        if (getDevice() == null) {
            return null;
        }
        ArrayList<com.experitest.image.ImageElement> models = filterRows(getFilteredRows());
        // A row index past the end throws IndexOutOfBoundsException.
        return models.get(row);
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Only column 0 renames, and null or empty values are ignored; the row is still reported
        // as updated.
        if (columnIndex == 0 && aValue != null
                && !aValue.toString().isEmpty()) {
            ArrayList<com.experitest.image.ImageElement> models = filterRows(getFilteredRows());
            // Ignores a row index that the current filter no longer reaches.
            if (models.size() <= rowIndex) {
                return;
            }
            com.experitest.image.ImageElement image = models.get(rowIndex);
            // When the rename succeeds, the zone is marked modified, saved through the app
            // settings, and the change is announced through the zone registry. When it fails,
            // nothing is saved.
            if (image.rename(
                    aValue.toString(), true, false)) {
                getDevice().setModified(
                        true);
                com.experitest.talberen.model.AppSettings.getInstance()
                        .saveZone(getDevice());
                com.experitest.talberen.model.ZoneRegistry.getInstance()
                        .fireElementChanged(image);
            }
        }
        // Fires on every call, ignored ones included, so the table repaints that row either way.
        super.fireTableRowsUpdated(rowIndex, rowIndex);
    }

    /**
     * Get column class
     */
    public Class<?> getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return String.class;
        }
        if (columnIndex == 1) {
            return BufferedImage.class;
        }
        // Any column other than 0 and 1 reports a null class.
        return null;
    }

    /**
     * Selection changes are ignored
     */
    public void valueChanged(ListSelectionEvent e) {
    }

    /**
     * Accepts null, which empties the table, and fires a full data change so that listeners read
     * the new row count.
     */
    public void setDevice(com.experitest.talberen.model.Zone device) {
        this.device = device;
        selectedRow = -1;
        this.fireTableDataChanged();
    }

    /**
     * With every cell read-only, a JTable starts no cell editor here, so setValueAt runs only when
     * it is called directly.
     */
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    /**
     * The new text is used on the next read, since rows are rebuilt on each call.
     */
    public void setFilter(String text) {
        this.filter = text;
        this.fireTableDataChanged();
    }

    public Zone getDevice() {
        return device;
    }
}
