/*
 * Builds four fixed rows once, in the constructor, from the panel's device, so the table shows a
 * snapshot and does not update by itself. Each row is an Object array whose positions are the
 * columns.
 */
package talberen.panels;

import com.experitest.device.DeviceInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The connectivity checks of the panel's device, one a row: check, status (Success, Failure or
 * Not Available), value, address and the time of the check. The headers come from the panel.
 */
class PropertiesTableModel extends AbstractTableModel {

    private final List<Object[]> rows = new ArrayList<Object[]>();

    PropertiesTableModel(ConnectivityStatusPanel owner) {
        DeviceInfo device = owner.device;
        // One timestamp, taken at construction, is used for every row.
        String time = new SimpleDateFormat("HH:mm:ss").format(new Date());
        String address = device.getAddress();
        addRow("Device connection", device.isConnected() ? "Success" : "Failure",
                device.isUnavailable() ? "unavailable" : "available", address, time);
        addRow("Remote host", device.isRemote() ? "Success" : "Not Available", device.getHost(), address, time);
        // Both image rows report Success only when at least one image arrived; with zero images
        // the bandwidth row shows Not Available whatever getAverageBandwidth returns.
        addRow("Screen images (2 min)", device.getImageCount() > 0 ? "Success" : "Not Available",
                String.valueOf(device.getImageCount()), address, time);
        addRow("Average bandwidth (KB/s)", device.getImageCount() > 0 ? "Success" : "Not Available",
                String.valueOf(device.getAverageBandwidth()), address, time);
    }

    private void addRow(Object... row) {
        rows.add(row);
    }

    @Override
    public int getRowCount() {
        return rows.size();
    }

    @Override
    public int getColumnCount() {
        return ConnectivityStatusPanel.columnNames.length;
    }

    @Override
    public String getColumnName(int column) {
        return ConnectivityStatusPanel.columnNames[column];
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object[] values = rows.get(row);
        // Returns null when the panel defines more headers than the five values a row holds; for
        // example, a sixth column shows empty.
        return column < values.length ? values[column] : null;
    }
}
