/*
 * Renders the enabled column of the log configuration table as a combo box of the localized
 * true/false choices. The combo box is set from the enabled flag of the reporter at that row in
 * the dialog's settings, not from the cell value passed in.
 */
package talberen.logconfig;

import com.experitest.utils.Messages;

import talberen.app.widget.infra.StyledTable;
import talberen.eventlog.model.LogReporter;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Cell renderer for the reporter's enabled flag
 */
class BooleanCellRenderer implements TableCellRenderer {	
	    final LogConfigDialog dialog;

		BooleanCellRenderer(LogConfigDialog dialog) {
			this.dialog = dialog;
		}

		public Component getTableCellRendererComponent(JTable table,
                Object object, boolean isSelected, boolean unused, int row, int col) {

	        JComboBox component = null;
            LogReporter reporter = dialog.logConfig.getReporter(row);
	        String[] booleanChoices = Messages.getStringArray("trueFalseChoices[]");
            component = new JComboBox(booleanChoices);
	        // The flag becomes lower-case text, for example false gives "false". A non-editable
	        // JComboBox changes its selection only when an entry equals that text, and otherwise
	        // stays on its first item.
	        component.setSelectedItem(Boolean.toString(reporter.isEnabled()).toLowerCase());
			component.setBorder(StyledTable.paddingBorder);
	        return component;
	    }		
	}
