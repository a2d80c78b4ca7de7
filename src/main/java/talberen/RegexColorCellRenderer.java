/*
 * Table cell renderer that paints a string value black when it fully matches the given regular
 * expression and red otherwise.
 */
package talberen;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class RegexColorCellRenderer extends DefaultTableCellRenderer {
	private String pattern;

	public RegexColorCellRenderer(String pattern) {
		this.pattern = pattern;
	}

	public Component getTableCellRendererComponent(JTable jtable, Object value, boolean isSelected, boolean hasFocus,int row, int column) {
		if (value == null) {
			// Only the text is reset, so a null cell keeps whatever foreground the previously
			// rendered cell set.
			super.setText("");
		} else {
			// String.matches requires the whole value to match: with the pattern \d+, the value 42
			// is black and 42a is red.
			if (((String) value).matches(this.pattern)) {
				this.setForeground(Color.black);
			} else {
				this.setForeground(Color.red);
			}
			super.setText((String) value);
		}
		return this;
	}
}
