/*
 * The constructor builds the header buttons and fetches the device's network graph from
 * MonitorService, keyed by the device serial number. updateGraph swaps that chart into the centre
 * of the panel. The config and export buttons hand this panel to their listeners. close releases
 * the service's graphs for that serial number and detaches the panel from its parent.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.talberen.GraphData;
import com.experitest.talberen.MonitorService;
import com.experitest.talberen.MonitorType;

import talberen.actions.TalbeRenAction;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The network monitor chart of one device, with buttons to choose its range and metrics, to
 * export it and, when shown on its own, to close it.
 */
public class NetworkPanel extends JPanel {

    final Device device;
    /**
     * The chart currently in the CENTER slot, or null before the first updateGraph call.
     */
    private JPanel chart;

    public NetworkPanel(Device device, boolean standalone) {
        super(new BorderLayout());
        this.device = device;

        JButton configButton = new JButton(TalbeRenAction.loadIcon("/talberen/resources/gear"));
        configButton.setToolTipText("Network monitor configuration");
        configButton.setFocusable(false);
        // The gear button is wired to DeviceExportListener and the export button to
        // GraphExportListener; each receives this panel.
        configButton.addActionListener(new DeviceExportListener(this));
        JButton exportButton = new JButton(TalbeRenAction.loadIcon("/talberen/resources/ExtractElementAction"));
        exportButton.setToolTipText("Export Network data");
        exportButton.setFocusable(false);
        exportButton.addActionListener(new GraphExportListener(this));
        JButton closeButton = new JButton("Close");
        closeButton.addActionListener(new CloseListener(this));
        // The close button is always built, but it is shown only when the panel stands alone.
        closeButton.setVisible(standalone);

        JPanel header = new JPanel(new FlowLayout(FlowLayout.LEFT));
        header.add(new JLabel("Network"));
        header.add(configButton);
        header.add(exportButton);
        header.add(closeButton);
        add(header, BorderLayout.NORTH);

        updateGraph(MonitorService.getInstance().getGraph(device.getDeviceInfo().getSerialNumber(), MonitorType.NETWORK),
                MonitorType.NETWORK);
    }

    /**
     * Shows the given chart in place of the one shown.
     */
    void updateGraph(GraphData graphData, MonitorType type) {
        JPanel newChart = graphData.getPanel();
        // When the graph returns the same panel instance already shown, nothing is removed, added
        // or laid out again.
        if (newChart == chart)
            return;
        // Removing the old chart first keeps exactly one chart in the CENTER slot.
        if (chart != null)
            remove(chart);
        chart = newChart;
        // Every new chart gets a preferred size of 400 by 250, so its size does not depend on the
        // chart's own preference.
        chart.setPreferredSize(new Dimension(400, 250));
        add(chart, BorderLayout.CENTER);
        // revalidate lays out the newly added child before repaint draws it.
        revalidate();
        repaint();
    }

    void exportGraph(GraphData graphData, String fileName) {
        DeviceMonitorPanel.exportChart(graphData, fileName);
    }

    /**
     * Releases the device's graphs and takes the panel off the screen.
     */
    void close() {
        // The release happens even when the panel has no parent, so calling close before the panel
        // is added still frees the graphs.
        MonitorService.getInstance().release(device.getDeviceInfo().getSerialNumber());
        if (getParent() != null) {
            java.awt.Container parent = getParent();
            parent.remove(this);
            parent.revalidate();
            parent.repaint();
        }
    }
}
