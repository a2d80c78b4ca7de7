/*
 * Handles Export for one chart type. It fetches the whole graph for the panel's device serial and
 * chart type from the monitor service and passes it, with the fixed file name, to the panel's
 * static export.
 */
package talberen;

import com.experitest.talberen.MonitorService;
import com.experitest.talberen.MonitorType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Exports all monitor data of one chart of the panel.
 */
class ChartExportListener implements ActionListener {

    final DeviceMonitorPanel panel;
    final MonitorType type;
    /**
     * Fixed at construction, so every click exports under the same name.
     */
    final String fileName;

    ChartExportListener(DeviceMonitorPanel panel, MonitorType type, String fileName) {
        this.panel = panel;
        this.type = type;
        this.fileName = fileName;
    }

    public void actionPerformed(ActionEvent e) {
        DeviceMonitorPanel.exportChart(MonitorService.getInstance().getGraph(panel.device.getDeviceInfo().getSerialNumber(), type), fileName);
    }
}
