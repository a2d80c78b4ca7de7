/*
 * Handles mouse presses on the devices table. A double click opens the selected device on a
 * background thread. A left click records or clears the selection through the static
 * DevicesTable.lastSelectedRow. A right click selects the row under the pointer and shows the
 * table's popup menu. The double-click branch is tested first, so a double left click never
 * reaches the selection logic.
 */
package talberen.panels;

import com.experitest.device.DeviceEventType;
import com.experitest.device.Device;
import com.experitest.settings.FeatureFlags;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Listens to the device table for action or selection changes.
 */
class DeviceTableMouseListener extends MouseAdapter {

    final DevicesTable panel;

    DeviceTableMouseListener(final DevicesTable panel) {
        super();
        this.panel = panel;
    }

    /*
     * @see java.awt.event.MouseAdapter#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed(final MouseEvent ev) {
        if (ev.getClickCount() == 2) { // if got double click
            int lastSelectedRow = panel.getSelectedRow();

            // A selected row of -1 means nothing is selected, and then the double click does
            // nothing.
            if (lastSelectedRow >= 0) {
                Device device = (Device) panel.getValueAt(lastSelectedRow, 0);
                // Only available or in-use devices are opened; a double click on a device of any
                // other type is ignored.
                boolean needToOpenDevice = (device != null
                        && (device.getType() == DeviceEventType.AVAILABLE || device.getType() == DeviceEventType.IN_USE));

                if (needToOpenDevice) {
                    // The device is opened on its own thread instead of the event dispatch thread
                    // that delivers this press.
                    new OpenDeviceThread(this, "Open device: " + device.getDeviceInfo().getName(), device)
                            .start();
                }
            }

        } else if (SwingUtilities.isLeftMouseButton(ev)) {
            int selectedRow = panel.rowAtPoint(ev.getPoint());
            if (-1 != selectedRow
                    && (!panel.isRowSelected(selectedRow) || DevicesTable.lastSelectedRow != selectedRow)) {
                // getSelectedRow returns the lowest selected row, which is not necessarily the row
                // that was clicked.
                DevicesTable.lastSelectedRow = panel.getSelectedRow();
            } else if (!FeatureFlags.keepSelection) {
                // a click outside the rows or on the last selected row clears the selection
                panel.getSelectionModel().clearSelection();
                DevicesTable.lastSelectedRow = -1;
            }
        } else if (SwingUtilities.isRightMouseButton(ev)) {
            Point p = ev.getPoint();
            int selectedRow = panel.rowAtPoint(p);
            if (-1 != selectedRow) {
                // Right-clicking an unselected row replaces the selection with just that row.
                // Right-clicking inside an existing selection keeps it, so the popup applies to
                // every selected device.
                if (!panel.isRowSelected(selectedRow)) {
                    panel.setRowSelectionInterval(selectedRow, selectedRow);
                    DevicesTable.lastSelectedRow = selectedRow;
                }
                showPopupMenu(ev);
            }
        }
    }

    private void showPopupMenu(final MouseEvent ev) {
        // buildPopupMenu runs before each show. The static popupMenu is then shown at the press
        // point, relative to the pressed component.
        panel.buildPopupMenu();
        DevicesTable.popupMenu.show(ev.getComponent(), ev.getX(), ev.getY());
    }
}
