/*
 * Renders the severity column as a combo box of DEBUG, INFO, ERROR and NONE, selecting the
 * severity of the reporter at that row. The cell value passed in is not used.
 */
package talberen.logconfig;

import talberen.app.widget.infra.StyledTable;
import talberen.eventlog.model.LogReporter;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import com.experitest.talberen.logging.LogSeverity;

/**
 * Cell renderer for log severities
 */
class SeverityCellRenderer implements TableCellRenderer {	
	    final LogConfigDialog dialog;

		SeverityCellRenderer(LogConfigDialog dialog) {
			this.dialog = dialog;
		}

		public Component getTableCellRendererComponent(JTable table,
                Object object, boolean isSelected, boolean unused, int row, int col) {

	        JComboBox component = null;
            LogReporter reporter = dialog.logConfig.getReporter(row);
	        component = new JComboBox(new Object[] {LogSeverity.DEBUG, LogSeverity.INFO,
	                LogSeverity.ERROR, LogSeverity.NONE});
	        Object severity = reporter.getSeverity();
	        component.setSelectedItem(severity);
	        // If the severity is not one of the four entries, setSelectedItem on this non-editable
	        // box leaves the first item selected. This check then sees the mismatch, appends the
	        // value and selects it, so any reporter severity is still shown.
	        if (severity != null && !severity.equals(component.getSelectedItem())) {
	            component.addItem(severity);
	            component.setSelectedItem(severity);
	        }
			component.setBorder(StyledTable.paddingBorder);
	        return component;
	    }		
	}
