/*
 * Shows a zone table cell as its string value, or the prompt "Select Zone" when the cell is empty.
 */
package talberen;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ZoneCellRenderer extends DefaultTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// One label instance is reused for every cell, and selection and focus arguments are
		// ignored. A non-String value fails the cast with a ClassCastException.
		if (value == null) {
			this.setText("Select Zone");
		} else {
			this.setText((String) value);
		}
		return this;
	}
}
