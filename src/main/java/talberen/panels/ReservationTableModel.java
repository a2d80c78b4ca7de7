/*
 * Read-only table model that maps each reservation in panel.reservations to one row of eight
 * columns, from owner name to email, with column titles taken from ReservationsPanel.columnNames.
 * A null or empty list yields no rows and null cell values.
 */
package talberen.panels;

import com.experitest.cloudserver.api.CloudServerReservationInfo;

import javax.swing.table.AbstractTableModel;

/**
 * Model for the {@link ReservationsPanel reservations table}. There is no {@link #setValueAt setValueAt} because the model
 * isn't editable.
 */
class ReservationTableModel extends AbstractTableModel {

    /** Containing ReservationsPanel */
    ReservationsPanel panel;

    /**
     * Creates a new instance of <code>ReservationTableModel</code>.
     * 
     * @param panel Containing {@link ReservationsPanel reservations panel}
     */
    ReservationTableModel(ReservationsPanel panel) {
        this.panel = panel;
    }

    @Override
    public int getRowCount() {
        // While the list is null, the first call also flips panel.loading from false to true;
        // every null case still returns zero rows.
        if (panel.reservations == null && panel.loading.compareAndSet(false, true)) {
            return 0;
        } else if (panel.reservations == null) {
            return 0;
        } else {
            return panel.reservations.size();
        }
    }

    @Override
    public int getColumnCount() {
        return ReservationsPanel.columnNames.length;
    }

    @Override
    public Class getColumnClass(int col) {
        // Determined from row 0's value in the requested column.
        Object obj = getValueAt(0, col);
        if (obj != null)
            return obj.getClass();

        // can get called prior to the task finishing or when the table is empty.
        return String.class;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        if (panel.reservations == null || panel.reservations.isEmpty()) {
            return null;
        }
        CloudServerReservationInfo reservation = panel.reservations.get(rowIndex);
        switch (columnIndex) {
            case 0:
                return reservation.getOwnerUsername();
            case 1:
                // Any failure in the project name lookup is swallowed, leaving an empty string in
                // the cell.
                String ownerProjectName = "";
                try{
                    ownerProjectName = reservation.getOwnerProjectName();
                }catch (Exception e){

                }
                return ownerProjectName;
            case 2:
                return reservation.getOwnershipStart();
            case 3:
                return reservation.getOwnershipEnd();
            case 4:
                return reservation.getOwnerHost();
            case 5:
                return reservation.getOwnerFirstName();
            case 6:
                return reservation.getOwnerLastName();
            case 7:
                return reservation.getOwnerEmail();
            // Any column past 7 throws, so getColumnCount, which is columnNames.length, must not
            // exceed eight.
            default:
                throw new IllegalArgumentException("column " + columnIndex);
        }
    }

    @Override
    public String getColumnName(int column) {
        return ReservationsPanel.columnNames[column];
    }
}
