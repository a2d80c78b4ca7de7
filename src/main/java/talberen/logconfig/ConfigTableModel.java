/*
 * Table model that shows each reporter in the dialog's settings as a row with name, enabled flag
 * and severity columns. Reads and writes go straight to the reporter objects, so a committed cell
 * edit changes the settings at once, whichever button later closes the dialog.
 */
package talberen.logconfig;

import com.experitest.utils.Messages;

import talberen.eventlog.model.LogReporter;
import com.experitest.talberen.logging.LogSeverity;

import javax.swing.table.AbstractTableModel;

/**
 * Model for configuration table
 */
class ConfigTableModel extends AbstractTableModel {
    /** Column names */
    public final String[] columnNames = Messages.getStringArray("logConfiguration.Dialog.ColumnNames[]");
    
	final LogConfigDialog dialog;

	ConfigTableModel(LogConfigDialog dialog) {
		this.dialog = dialog;
	}

	public Object getValueAt(int row, int column) {
        // Row i is the i-th value in the reporters map's iteration order, copied into a fresh
        // array on each call. Row numbers therefore match reporters only while that order stays
        // the same.
        LogReporter rep = (LogReporter)dialog.logConfig.getReporters().values().toArray()[row];
        switch (column) {
        case 0:
            return rep.getName();
        case 1:
            return rep.isEnabled();
        case 2:
            return rep.getSeverity();
        default:
            return null;
        }
    }

    public void setValueAt(Object value, int row, int column) {
        LogReporter rep = (LogReporter)dialog.logConfig.getReporters().values().toArray()[row];
        switch (column) {
        case 0:
			rep.setName((String)value);
        	break;
        case 1:
			// The boolean editor supplies a String, so it is parsed here: only a case-insensitive
			// "true" enables the reporter, and any other text disables it.
			rep.setEnabled(Boolean.parseBoolean((String)value));
            break;
        case 2:
            rep.setSeverity((LogSeverity)value);
            break;
        default:
            break;
        }
    }

    public int getRowCount() {
        return dialog.logConfig.getReporters().size();
    }

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int col) {
        return columnNames[col];
    }

    /**
     * The name column is read only, so setValueAt's column 0 branch is not reached through table
     * editing.
     */
    public boolean isCellEditable(int row, int column) {
        return column != 0;
    }
}
