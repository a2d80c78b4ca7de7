/*
 * On an action, builds a monitor configuration dialog from the network monitor data of the panel's
 * device, found by its serial number. When the dialog is not expired, it then redraws the panel's
 * network graph with the data for the time range the dialog returns.
 */
package talberen;

import com.experitest.talberen.GraphData;
import com.experitest.talberen.MonitorService;
import com.experitest.talberen.MonitorType;
import com.experitest.talberen.TimeRange;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

class DeviceExportListener implements ActionListener {

    final NetworkPanel controller;

    DeviceExportListener(NetworkPanel panel) {
        this.controller = panel;
    }

    public void actionPerformed(ActionEvent e) {

        final MonitorConfigDialog dialog = new MonitorConfigDialog(MonitorService
                .getInstance().getData(controller.device
                        .getDeviceInfo().getSerialNumber(), MonitorType.NETWORK));

        // Showing the dialog and reading its result happen together in one event-queue task. The
        // settings read right after setVisible reflect the user's choices only if setVisible waits
        // for the dialog to close, as it does for a modal dialog.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                dialog.setVisible(true);
                // An expired dialog leaves the graph as it is, and no range query is made.
                if (!dialog.isExpired()) {
                    TimeRange timeRange = dialog.applySettings();
                    GraphData graphData = MonitorService
                            .getInstance().getDataInRange(timeRange,
                                    controller.device
                                            .getDeviceInfo().getSerialNumber(),
                                    MonitorType.NETWORK);

                    controller.updateGraph(graphData, MonitorType.NETWORK);
                }
            }
        });
    }
}
