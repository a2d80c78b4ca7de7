/*
 * Handles Configure for one chart of a device's monitor panel. It reads the device serial and
 * opens a monitor config dialog on that device's data for this chart type. Unless the dialog
 * reports itself expired, it asks the monitor service for the data in the range the dialog's
 * settings give and puts the new chart in the panel.
 */
package talberen;

import com.experitest.talberen.GraphData;
import com.experitest.talberen.MonitorService;
import com.experitest.talberen.MonitorType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Opens the monitor configuration of one chart of the panel and shows the chosen range.
 */
class ChartConfigListener implements ActionListener {

    final DeviceMonitorPanel panel;
    final MonitorType type;

    ChartConfigListener(DeviceMonitorPanel panel, MonitorType type) {
        this.panel = panel;
        this.type = type;
    }

    public void actionPerformed(ActionEvent e) {
        String serial = panel.device.getDeviceInfo().getSerialNumber();
        MonitorConfigDialog dialog = new MonitorConfigDialog(MonitorService.getInstance().getData(serial, type));
        dialog.setVisible(true);
        // An expired dialog leaves the current chart as it was.
        if (!dialog.isExpired()) {
            GraphData graphData = MonitorService.getInstance().getDataInRange(dialog.applySettings(), serial, type);
            panel.setChartPanel(graphData, type);
        }
    }
}
