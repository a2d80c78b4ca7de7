/*
 * Shows live CPU and memory charts for one device, each in a bordered panel with a label, an
 * export button and a configuration button. The chart panels come from MonitorService graphs keyed
 * by the device serial number, and onSample pushes each monitor sample into those same graphs.
 * onDeviceEvent subscribes to samples again when the device reconnects and can swap in fresh chart
 * panels. exportChart saves a graph as CSV or PNG through a file chooser. The layouts must exist
 * before any device event arrives, because setChartPanel replaces components inside them.
 */
package talberen;

import com.experitest.device.Device;
import com.experitest.device.DeviceEventType;
import com.experitest.device.DeviceListener;
import com.experitest.device.DeviceManager;
import com.experitest.device.DeviceUtils;
import com.experitest.talberen.GraphData;
import com.experitest.talberen.MonitorService;
import com.experitest.talberen.MonitorType;
import com.experitest.talberen.model.UserPreferences;
import com.experitest.talberen.model.SettingsKey;
import com.experitest.monitor.DeviceMonitorManager;
import com.experitest.monitor.DeviceMonitorSample;
import com.experitest.monitor.MeasurementType;
import com.experitest.monitor.MonitorListener;
import com.experitest.utils.Messages;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Date;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

import org.apache.commons.io.FileUtils;

public class DeviceMonitorPanel extends JPanel implements DeviceListener, MonitorListener {
    /**
     * When true, a reconnect keeps the chart panels already shown instead of fetching the current
     * ones from MonitorService.
     */
    private final boolean standalone;
    /**
     * Its serial number keys every MonitorService and DeviceMonitorManager lookup here, and
     * onDeviceEvent compares incoming devices against it.
     */
    com.experitest.device.Device device;
    /**
     * Kept so that setChartPanel can replace the CPU chart in place; bottomLayout plays the same
     * role for memoryPanel.
     */
    private GroupLayout topLayout;
    private GroupLayout bottomLayout;
    private JButton cpuConfigButton;
    private JPanel cpuPanel;
    private JLabel cpuLabel;
    /**
     * The CPU chart currently shown; setChartPanel updates this field together with the layout so
     * that the next replace finds the right component.
     */
    private JPanel cpuChart;
    private JButton exportCpuButton;
    private JButton exportMemoryButton;
    private JButton memoryConfigButton;
    private JPanel memoryPanel;
    private JLabel memoryLabel;
    private JPanel memoryChart;

    /**
     * The layout is built first because a device event delivered after the DeviceManager
     * registration can call setChartPanel, which needs topLayout and bottomLayout. Sample
     * listening is skipped while the DISABLE_DEVICE_MONITOR setting is on, but device events are
     * subscribed in every case.
     */
    public DeviceMonitorPanel(com.experitest.device.Device device, boolean standalone) {
        this.device = device;
        this.standalone = standalone;
        this.buildLayout(standalone);
        if (!UserPreferences.getInstance().isEnabled(SettingsKey.DISABLE_DEVICE_MONITOR)) {
            DeviceMonitorManager.getInstance().getMonitor(device.getDeviceInfo().getSerialNumber()).addListener(this);
        }
        DeviceManager.getInstance().addListener(this);
    }

    private void buildLayout(boolean standalone) {
        this.cpuPanel = new JPanel();
        this.cpuPanel.setBackground(Color.WHITE);
        this.cpuPanel.setBorder(BorderFactory.createLineBorder(new Color(14276830)));
        this.memoryPanel = new JPanel();
        this.memoryPanel.setBackground(Color.WHITE);
        this.memoryPanel.setBorder(BorderFactory.createLineBorder(new Color(14276830)));
        this.cpuLabel = new JLabel();
        // The CPU chart is the panel held by the MonitorService graph for this serial; the same
        // graph later receives CPU values in onSample.
        GraphData cpuGraphData = MonitorService.getInstance().getGraph(this.device.getDeviceInfo().getSerialNumber(), MonitorType.CPU);
        this.cpuChart = cpuGraphData.getPanel();
        this.cpuChart.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(14276830)));
        cpuGraphData.getPanel().setPreferredSize(new Dimension(400, 250));
        this.cpuChart.setPreferredSize(new Dimension(400, 250));
        this.memoryLabel = new JLabel();
        this.cpuConfigButton = new JButton();
        this.cpuConfigButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/gear"));
        this.cpuConfigButton.setToolTipText("CPU monitor configuration");
        this.cpuConfigButton.setFocusable(false);
        // The same listener class is built with a different MonitorType for each chart's button.
        this.cpuConfigButton.addActionListener(new ChartConfigListener(this, MonitorType.CPU));
        this.memoryConfigButton = new JButton();
        this.memoryConfigButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/gear"));
        this.memoryConfigButton.setToolTipText("Memory monitor configuration");
        this.memoryConfigButton.setFocusable(false);
        GraphData memoryGraphData = MonitorService.getInstance().getGraph(this.device.getDeviceInfo().getSerialNumber(), MonitorType.MEMORY);
        this.memoryChart = memoryGraphData.getPanel();
        this.memoryChart.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(14276830)));
        this.memoryConfigButton.addActionListener(new ChartConfigListener(this, MonitorType.MEMORY));
        memoryGraphData.getPanel().setPreferredSize(new Dimension(400, 250));
        this.memoryChart.setPreferredSize(new Dimension(400, 250));
        this.exportCpuButton = new JButton();
        this.exportCpuButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ExtractElementAction"));
        this.exportCpuButton.setToolTipText("Export CPU data");
        this.exportCpuButton.setFocusable(false);
        this.exportCpuButton.addActionListener(new ChartExportListener(this, MonitorType.CPU, "export.cpu.graph"));
        this.exportMemoryButton = new JButton();
        this.exportMemoryButton.setIcon(TalbeRenAction.loadIcon("/talberen/resources/ExtractElementAction"));
        this.exportMemoryButton.setToolTipText("Export Memory data");
        this.exportMemoryButton.setFocusable(false);
        this.exportMemoryButton.addActionListener(new ChartExportListener(this, MonitorType.MEMORY, "export.memory.graph"));
        this.cpuLabel.setText("CPU");
        // Gives the chart panel its own layout holding only an empty, stretchable gap. The
        // explicit 400x250 preferred size set above takes precedence over the gap's preferred
        // height of 186.
        GroupLayout cpuChartLayout = new GroupLayout(this.cpuChart);
        this.cpuChart.setLayout(cpuChartLayout);
        cpuChartLayout.setHorizontalGroup(cpuChartLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, 32767));
        cpuChartLayout.setVerticalGroup(cpuChartLayout.createParallelGroup(Alignment.LEADING).addGap(0, 186, 32767));
        this.memoryLabel.setText("Memory");
        this.topLayout = new GroupLayout(this.cpuPanel);
        this.cpuPanel.setLayout(this.topLayout);
        // Header row: the label at the left, then a gap (preferred 283, up to 32767) that pushes
        // the export and config buttons to the right edge. Below it the chart spans the full
        // width; -1 is GroupLayout.DEFAULT_SIZE.
        this.topLayout.setHorizontalGroup(this.topLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, this.topLayout.createSequentialGroup().addContainerGap().addComponent(this.cpuLabel)
        .addPreferredGap(ComponentPlacement.RELATED, 283, 32767).addComponent(this.exportCpuButton)
        .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.cpuConfigButton).addContainerGap())
        .addComponent(this.cpuChart, -1, -1, 32767));
        // Vertically, the label and both buttons share a baseline and the chart takes all the
        // remaining height.
        this.topLayout.setVerticalGroup(this.topLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(this.topLayout.createSequentialGroup().addContainerGap()
        .addGroup(this.topLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.cpuLabel).addComponent(this.cpuConfigButton)
        .addComponent(this.exportCpuButton)).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.cpuChart, -1, -1, 32767)));
        GroupLayout memoryChartLayout = new GroupLayout(this.memoryChart);
        this.memoryChart.setLayout(memoryChartLayout);
        memoryChartLayout.setHorizontalGroup(memoryChartLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, 32767));
        memoryChartLayout.setVerticalGroup(memoryChartLayout.createParallelGroup(Alignment.LEADING).addGap(0, 186, 32767));
        this.bottomLayout = new GroupLayout(this.memoryPanel);
        this.memoryPanel.setLayout(this.bottomLayout);
        // Same arrangement as the CPU panel, with a preferred header gap of 265 and the chart
        // aligned to the trailing edge.
        this.bottomLayout.setHorizontalGroup(this.bottomLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(this.bottomLayout.createSequentialGroup().addContainerGap().addComponent(this.memoryLabel)
        .addPreferredGap(ComponentPlacement.RELATED, 265, 32767).addComponent(this.exportMemoryButton)
        .addPreferredGap(ComponentPlacement.RELATED).addComponent(this.memoryConfigButton).addContainerGap())
        .addComponent(this.memoryChart, Alignment.TRAILING, -1, -1, 32767));
        this.bottomLayout.setVerticalGroup(this.bottomLayout.createParallelGroup(Alignment.LEADING)
        .addGroup(this.bottomLayout.createSequentialGroup().addContainerGap()
        .addGroup(this.bottomLayout.createParallelGroup(Alignment.BASELINE).addComponent(this.memoryLabel).addComponent(this.memoryConfigButton)
        .addComponent(this.exportMemoryButton)).addPreferredGap(ComponentPlacement.RELATED).addComponent(this.memoryChart, -1, -1, 32767)));
        // The outer layout stacks cpuPanel over memoryPanel. Here -2 is
        // GroupLayout.PREFERRED_SIZE, so each panel keeps its preferred size instead of
        // stretching.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING)
        .addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, layout.createSequentialGroup().addGap(0, 0, 32767))
        .addGroup(layout.createSequentialGroup().addGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(this.cpuPanel, -2, -1, -2).addComponent(this.memoryPanel, -2, -1, -2)).addGap(0, 0, 32767))).addContainerGap()));
        // Axis 0 is SwingConstants.HORIZONTAL, so both panels take the width of the wider one.
        layout.linkSize(0, new Component[]{this.cpuPanel, this.memoryPanel});
        layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING)
        .addGroup(Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addComponent(this.cpuPanel, -2, -1, -2)
        .addPreferredGap(ComponentPlacement.UNRELATED).addComponent(this.memoryPanel, -2, -1, -2).addPreferredGap(ComponentPlacement.RELATED, -1, 32767)
        .addContainerGap()));
        // Axis 1 is vertical, so both panels also take the larger of the two preferred heights.
        layout.linkSize(1, new Component[]{this.cpuPanel, this.memoryPanel});
    }

    /**
     * Asks for a target file and writes the graph in the format of whichever filter accepts the
     * final file name. It returns without writing when the dialog is not approved (any result
     * other than 0, JFileChooser.APPROVE_OPTION). The CSV filter is preselected, so a bare name
     * gets the CSV extension unless the user switches filters.
     */
    static void exportChart(GraphData graphData, String fileName) {
        File csvFile;
        JFileChooser chooser = FileChooserUtils.createFileChooser(fileName, System.getProperty("user.home"), false);
        chooser.setDialogTitle("Export Memory to image / csv");
        ExtensionFileFilter csvFilter = new ExtensionFileFilter(".csv", "CSV");
        ExtensionFileFilter pngFilter = new ExtensionFileFilter(".png", "PNG");
        chooser.addChoosableFileFilter(csvFilter);
        chooser.addChoosableFileFilter(pngFilter);
        chooser.setFileFilter(csvFilter);
        FileChooserUtils.refreshChooser(chooser);
        if (chooser.showDialog(ApplicationController.getInstance().getFrame(), Messages.getString("save.Action.text")) != 0) {
            return;
        }
        csvFile = chooser.getSelectedFile();
        // Answering No cancels the export; any other returned answer goes on to write the file.
        if (csvFile.exists() && MessageDialogs.showConfirmDialog("File exist overwrite?", "File Exist", JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
            return;
        }
        // A name with no dot gets the extension of the filter currently selected in the chooser
        // appended; for example, report becomes report plus the PNG filter's extension when PNG is
        // selected. A name such as my.report is left as it is.
        if (lacksExtension(csvFile)) {
            chooser.setSelectedFile(new File(chooser.getSelectedFile().getAbsoluteFile() + ((ExtensionFileFilter)chooser.getFileFilter()).getExtension()));
            csvFile = chooser.getSelectedFile();
        }
        try {
            // CSV is tested first. A file that neither filter accepts is reported as a format
            // error, and nothing is written.
            if (csvFilter.accept(csvFile)) {
                // The last argument is append=false, so an existing file is overwritten.
                FileUtils.write(csvFile, graphData.toCsv(), false);
            } else if (pngFilter.accept(csvFile)) {
                BufferedImage image = graphData.toImage();
                ImageIO.write(image, "PNG", csvFile);
            } else {
                new MessageDialogs().showErrorMessage("Export file format error: " + csvFile.getName(), "Export Error");
            }
        }
        catch (Exception e) {
            new MessageDialogs().showErrorMessage("Unable to export graph: " + e.getMessage(), "Export Operation Error");
        }
    }

    /**
     * Only looks for a dot anywhere in the name, so report.v2 counts as having an extension.
     */
    private static boolean lacksExtension(File selectedFile) {
        return !selectedFile.getName().contains(".");
    }

    /**
     * Hands this device's serial number to MonitorService.release.
     */
    public void close() {
        MonitorService.getInstance().release(this.device.getDeviceInfo().getSerialNumber());
    }

    /**
     * Returns early when the new panel is the very instance already shown (a reference
     * comparison), so a reconnect with an unchanged graph leaves the layout alone. A MonitorType
     * other than CPU or MEMORY is ignored, although the preferred size is still set first.
     */
    public void setChartPanel(GraphData chartPanelData, MonitorType chartType) {
        JPanel newPanel = chartPanelData.getPanel();
        newPanel.setPreferredSize(new Dimension(400, 250));
        if (chartType == MonitorType.CPU) {
            if (this.cpuChart == newPanel) {
                return;
            }
            // replace puts the new panel into the old chart's slot in the header layout. The field
            // is updated afterwards so that the next call compares against the new panel.
            this.topLayout.replace(this.cpuChart, newPanel);
            this.cpuChart = newPanel;
        } else if (chartType == MonitorType.MEMORY) {
            if (this.memoryChart == newPanel) {
                return;
            }
            this.bottomLayout.replace(this.memoryChart, newPanel);
            this.memoryChart = newPanel;
        }
    }

    /**
     * Divides the value by divisionFactor before adding it under the series key at the given time;
     * a factor of 0 or less is treated as 1 to avoid dividing by zero. For example, 512.0 with a
     * factor of 4 records 128.0. The add runs inside a lock on graphData, so other code that
     * synchronizes on the same graph does not interleave with it.
     */
    private void recordValue(Double value, String key, Date time, GraphData graphData, int divisionFactor) {
        if (divisionFactor <= 0) {
            divisionFactor = 1;
        }
        synchronized (graphData) {
            graphData.addValue(value / (double)divisionFactor, time, key);
        }
    }

    @Override
    public void onSample(DeviceMonitorSample samples) {
        Map<MeasurementType, Double> data;
        Date time = samples.getTime();
        GraphData cpuGraphData = MonitorService.getInstance().getGraph(this.device.getDeviceInfo().getSerialNumber(), MonitorType.CPU);
        GraphData memoryGraphData = MonitorService.getInstance().getGraph(this.device.getDeviceInfo().getSerialNumber(), MonitorType.MEMORY);
        // With a divisor of 1, memory values are recorded unscaled.
        int memDivision = 1;
        for (String key : samples.getAllPackages()) {
            data = samples.getPackageMeasurements(key);
            Double cpuUsage = data.get(MeasurementType.CPU);
            // A package may report only one of the two measurements; a missing one is skipped
            // rather than recorded as zero.
            if (cpuUsage != null) {
                this.recordValue(cpuUsage, "total".equals(key) ? "cpu" : key, time, cpuGraphData, 1);
            }
            Double memoryUsage = data.get(MeasurementType.MEMORY);
            if (memoryUsage == null) continue;
            this.recordValue(memoryUsage, "total".equals(key) ? "mem" : key, time, memoryGraphData, memDivision);
        }
    }

    @Override
    public void onDeviceEvent(Device device, DeviceEventType deviceEventType) {
        if (!DeviceUtils.isSameDevice(this.device, device)) {
            return;
        }
        if (deviceEventType == DeviceEventType.CONNECTED) {
            if (!UserPreferences.getInstance().isEnabled(SettingsKey.DISABLE_DEVICE_MONITOR)) {
                DeviceMonitorManager.getInstance().getMonitor(device.getDeviceInfo().getSerialNumber()).addListener(this);
            }
            if (!this.standalone) {
                this.setChartPanel(MonitorService.getInstance().getGraph(device.getDeviceInfo().getSerialNumber(), MonitorType.CPU), MonitorType.CPU);
                this.setChartPanel(MonitorService.getInstance().getGraph(device.getDeviceInfo().getSerialNumber(), MonitorType.MEMORY), MonitorType.MEMORY);
            }
        } else {
            DeviceMonitorManager.getInstance().getMonitor(device.getDeviceInfo().getSerialNumber()).removeListener(this);
        }
    }

    /**
     * These remaining DeviceListener callbacks need no action in this panel.
     */
    @Override
    public void onDeviceAdded(Device device) {
    }

    @Override
    public void onDeviceRemoved(Device device) {
    }

    @Override
    public void onDeviceSelected(Device device) {
    }

    @Override
    public void onDeviceUpdated(Device device) {
    }
}
