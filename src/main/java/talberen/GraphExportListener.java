/*
 * On an action, fetches the network monitor graph for the panel's device by its serial number and
 * passes it to the panel's export method along with the string "export.net.graph".
 */
package talberen;

import com.experitest.talberen.MonitorService;
import com.experitest.talberen.MonitorType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GraphExportListener implements ActionListener {

    final NetworkPanel controller;

    GraphExportListener(NetworkPanel panel) {
        this.controller = panel;
    }

    public void actionPerformed(ActionEvent e) {

        controller.exportGraph(MonitorService
                .getInstance().getGraph(controller.device
                        .getDeviceInfo().getSerialNumber(), MonitorType.NETWORK), "export.net.graph");
    }
}
