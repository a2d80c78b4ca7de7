/*
 * Dialog for editing log settings: a table of reporters, a global severity box and three check
 * boxes choosing which fields are shown. The constructor creates the components, lays them out and
 * then attaches listeners, in that order, because layout and binding use the components created
 * first. The table model, both renderers and both listeners hold this dialog and read its
 * package-visible fields. OkListener copies the controls into logConfig, while table edits reach
 * the reporters directly through ConfigTableModel.
 */
package talberen.logconfig;

import com.experitest.talberen.logging.LogSeverity;
import com.experitest.utils.Messages;

import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.AppDialog;
import talberen.app.widget.infra.StyledTable;
import talberen.eventlog.model.LogSettings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A dialog that lets the user configure logging.
 */
public class LogConfigDialog extends AppDialog {

    /**
     * Selection of the global log severity
     */
	JComboBox severityBox;
	
    /**
     * Whether the time field is shown
     */
    JCheckBox timeCheckBox;

    /**
     * Whether the severity field is shown
     */
    JCheckBox severityCheckBox;

    /**
     * Whether the source field is shown
     */
    JCheckBox sourceCheckBox;	

    /**
     * Table of configurable parameters
     */
    private JTable table;
    
    /**
     * Table model
     */
    private AbstractTableModel tableModel;
    
    /**
     * Label for severity selection
     */
    private JLabel severityLabel;
    
    /**
     * Label for the shown fields check boxes
     */
    private JLabel fieldsLabel;

    /**
     * The cancel button
     */
	private JButton cancelButton;
	
    /**************************************************************************
     * Constructor.
     *************************************************************************/
    public LogConfigDialog(Frame parent, boolean modal, LogSettings logConfig) {
        super(parent, modal);
        // logConfig is assigned before initComponents, because the table model installed there
        // reads the reporters from it.
        this.logConfig = logConfig;
        initComponents();
        layoutComponents();
        bindActions();
    }

    /**************************************************************************
     * Initialize the dialog's components.
     *************************************************************************/
    private void initComponents() {
        // The editors are built before the table because the column setup below installs them on
        // columns 1 and 2.
        severityEditor = new ComboBoxCellEditor(severityValues());
        booleanEditor = new ComboBoxCellEditor(Messages.getStringArray("trueFalseChoices[]"));
        table = new StyledTable();
        table.setFillsViewportHeight(true);
        table.setBackground(panelBackground);
        table.getTableHeader().setBackground(panelBackground);
        // The Object-class default renderer covers the name column, and columns 1 and 2 get their
        // own renderers below.
        table.setDefaultRenderer(Object.class, StyledTable.highlightRenderer);
        table.setPreferredScrollableViewportSize(new Dimension(400, 100));
        tableModel = createTableModel();
        table.setModel(tableModel);
        // The bound 3 matches ConfigTableModel.getColumnCount, and the columns must already exist
        // in the column model, which setModel creates.
        for (int column = 0; column < 3; column++) {
            table.getColumnModel().getColumn(column).setResizable(false);
        }
        // Column 1 (enabled) edits through a combo box of the localized true/false strings. Column
        // 2 (severity) edits through the four severities, including NONE.
        TableColumn column = table.getColumnModel().getColumn(1);
        column.setCellEditor(booleanEditor);
        column.setCellRenderer(getCellRenderer());
        column = table.getColumnModel().getColumn(2);
        column.setCellEditor(severityEditor);
        column.setCellRenderer(createSeverityRenderer());

        severityLabel = new JLabel(Messages.getString("logConfiguration.Dialog.SeverityLabel.text"));
        severityBox = new JComboBox();
        // The global box offers only DEBUG, INFO and ERROR, without NONE. It starts at index 1,
        // which is INFO, and is not loaded from logConfig.
        severityBox.setModel(new DefaultComboBoxModel(new LogSeverity[] {LogSeverity.DEBUG, LogSeverity.INFO, LogSeverity.ERROR}));
        severityBox.setSelectedIndex(1);

        fieldsLabel = new JLabel(Messages.getString("logConfiguration.Dialog.FieldsLabel.text"));
        // The three check boxes start unselected, and their state reaches logConfig only when OK
        // is pressed.
        timeCheckBox = new JCheckBox(Messages.getString("logConfiguration.Dialog.TimeCheckbox.text"));
        timeCheckBox.setBorder(noBorder);
        timeCheckBox.setOpaque(false);
        severityCheckBox = new JCheckBox(Messages.getString("logConfiguration.Dialog.SeverityCheckbox.text"));
        severityCheckBox.setOpaque(false);
        severityCheckBox.setBorder(noBorder);
        sourceCheckBox = new JCheckBox(Messages.getString("logConfiguration.Dialog.SourceCheckbox.text"));
        sourceCheckBox.setOpaque(false);
        sourceCheckBox.setBorder(noBorder);
        
        cancelButton = new JButton(Messages.getString("cancel.Action.text"));
        okButton = new JButton(Messages.getString("ok.Action.text"));
    }

    private TableCellRenderer createSeverityRenderer() {
        return new SeverityCellRenderer(this);
    }

    private TableCellRenderer getCellRenderer() {
        return new BooleanCellRenderer(this);
    }

    private AbstractTableModel createTableModel() {
        return new ConfigTableModel(this);
    }
    
    /**
     * Choices for the severity column's editor; unlike the global box, they include NONE.
     */
    private LogSeverity[] severityValues() {
        return new LogSeverity[] { LogSeverity.DEBUG, LogSeverity.INFO, LogSeverity.ERROR,
                LogSeverity.NONE };
    }

    /**************************************************************************
     * Create a layout to the dialog's components.
     *************************************************************************/
    private void layoutComponents() {
        JPanel contentPane = (JPanel) getContentPane();
        contentPane.setBorder(contentBorder);
        contentPane.setLayout(new BorderLayout());

        // The column spec expands to nine columns: a gap, the label at 2, a gap, check box columns
        // at 4, 6 and 8 with gaps between them, the last one growing, and a closing gap. The row
        // spec expands to seven rows, with content in rows 2, 4 and 6.
        FormLayout layout = new FormLayout(
                "$ugap, default, $lcgap, 2*(default, $rgap), default:grow, $ugap",
                "$ugap, default, $rgap, 2*(default, $ugap)");
        JPanel panel = new JPanel(layout);
        panel.setBorder(compoundBorder);
        panel.setBackground(panelBackground);
        
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setBorder(lineBorder);
        scrollPane.setViewportBorder(lineBorder);
		// The table spans all nine columns of row 2, including the outer gap columns.
		panel.add(scrollPane, CC.xywh(1, 2, 9, 1));

		panel.add(severityLabel, CC.xy(2, 4));
		// The severity box spans columns 4 to 8, the same width as the three check boxes and their
		// gaps below it.
		panel.add(severityBox, CC.xywh(4, 4, 5, 1));

		panel.add(fieldsLabel, CC.xy(2, 6));
		panel.add(timeCheckBox, CC.xy(4, 6));
		panel.add(severityCheckBox, CC.xy(6, 6));
		panel.add(sourceCheckBox, CC.xy(8, 6));
		
        contentPane.add(panel, BorderLayout.CENTER);

		// A glue column pushes OK and Cancel to the right, and grouping columns 2 and 4 gives both
		// buttons the same width.
		layout = new FormLayout("$glue, $button, $rgap, $button", "pref");
        layout.setColumnGroups(new int[][] { { 2, 4 } });

		panel = new JPanel(layout);
		panel.setBorder(buttonPanelBorder);
		panel.add(okButton, CC.xy(2, 1));
		panel.add(cancelButton, CC.xy(4, 1));

		contentPane.add(panel, BorderLayout.SOUTH);
        // pack runs first so the size, based on the table's 400 by 100 viewport and the forms, is
        // known before the fixed-size dialog is centered on its owner.
        pack();
        setResizable(false);
        setLocationRelativeTo(getOwner());
    }

    /**************************************************************************
     * Attach action listeners.
     *************************************************************************/
    private void bindActions() {
        // Closing from the window frame disposes the dialog without running OkListener, so the
        // controls' state is not copied into logConfig.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        okButton.addActionListener(new OkListener(this));
        cancelButton.addActionListener(new CancelListener(this));
    }

    /**
     * Accessors for the controls whose state OkListener copies into the settings.
     */
    public JCheckBox getSourceCheckBox() {
		return sourceCheckBox;
	}

	public JComboBox getSeverityBox() {
		return severityBox;
	}

    public JCheckBox getTimeCheckBox() {
		return timeCheckBox;
	}
	
    public JCheckBox getSeverityCheckBox() {
		return severityCheckBox;
	}

	/**
     * The table cell editor for the "level" column
     */
    private ComboBoxCellEditor severityEditor;

    /**
     * The table cell editor for the "enable" column
     */
    private ComboBoxCellEditor booleanEditor;

    /**
     * Configuration parameters
     */
    LogSettings logConfig;

	
	
}
