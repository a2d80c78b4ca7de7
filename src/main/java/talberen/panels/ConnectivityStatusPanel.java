/*
 * Shows a device's connectivity status in a sortable, single-selection table inside a dialog, and
 * sets the dialog's title from a message key. The constructor stores the device, builds the table
 * with its model and renderers, and then lays the table into this panel. The model and the status
 * renderer both receive this panel, and its device field is already set when they are made.
 */
package talberen.panels;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import com.experitest.device.DeviceInfo;
import com.experitest.logging.LogFactory;
import com.experitest.utils.Messages;

import talberen.AppDialog;
import talberen.app.widget.infra.StyledTable;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.LineBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

import org.apache.log4j.Logger;

public class ConnectivityStatusPanel extends JPanel
{
    static Logger log;
    /**
     * Loaded once from the message bundle when the class initialises, and shared by every
     * instance.
     */
    static final String[] columnNames;
    DeviceInfo device;
    private JTable table;
    private AbstractTableModel model;

    static
    {
        log = LogFactory.getLogger(ConnectivityStatusPanel.class);
        columnNames = Messages.getStringArray("connStatus.ColumnNames[]");
    }

    public ConnectivityStatusPanel(JDialog dialog, DeviceInfo deviceInfo)
    {
        // Must be set before initComponents, because the model and renderer built there are handed
        // this panel.
        device = deviceInfo;
        initComponents();
        buildPanel();
        onCreated();
        dialog.setTitle(Messages.getString("deviceConnectivity.Status.Dialog.title", new Object[0]));
    }

    private void onCreated()
    {
    }

    private void initComponents()
    {
        table = new StyledTable();
        table.setPreferredScrollableViewportSize(new Dimension(800, 700));
        table.setFillsViewportHeight(true);
        table.setBorder(AppDialog.emptyBorder);
        model = new PropertiesTableModel(this);
        table.setModel(model);
        table.setDefaultRenderer(Object.class, StyledTable.highlightRenderer);
        // Column 1 gets the status renderer, and every other column keeps the highlight default.
        // The model must report at least five columns, or the getColumn calls here fail.
        table.getColumnModel().getColumn(1).setCellRenderer(new StatusCellRenderer(this));
        // The sorter wraps the model set above, so setModel must come first.
        TableRowSorter tableRowSorter = new TableRowSorter(table.getModel());
        table.setRowSorter(tableRowSorter);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getColumnModel().getColumn(0).setPreferredWidth(200);
        table.getColumnModel().getColumn(1).setPreferredWidth(100);
        table.getColumnModel().getColumn(2).setPreferredWidth(100);
        table.getColumnModel().getColumn(3).setPreferredWidth(100);
        table.getColumnModel().getColumn(4).setPreferredWidth(100);
    }

    private void buildPanel()
    {
        setLayout(new BorderLayout());
        setBorder(AppDialog.emptyBorder);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setViewportBorder(AppDialog.emptyBorder);
        scrollPane.setBorder(new LineBorder(AppDialog.lineBorder.getLineColor()));
        table.getTableHeader().setBackground(AppDialog.panelBackground);
        table.setBackground(AppDialog.panelBackground);
        JPanel formPanel = new JPanel();
        formPanel.setOpaque(false);
        // There is one growing column. The scroll pane sits in row 4, which fills and grows, below
        // a default row and two gaps.
        formPanel.setLayout(new FormLayout("default:grow", "$lgap, default, $lgap, fill:default:grow"));
        formPanel.add(scrollPane, CC.xy(1, 4));
        add(formPanel, "Center");
    }
}
