/*
 * Table cell renderer with a 7-pixel left padding that shows a NamedValue's display text, toString
 * for other values or an empty string for null, and repeats that text as the tooltip.
 */
package talberen.app.widget.infra;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

import com.experitest.talberen.NamedValue;

public class TextCellRenderer extends DefaultTableCellRenderer {

	public static final Border paddingBorder = BorderFactory.createEmptyBorder(0, 7, 0, 0); 

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		JLabel label = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// Replaces whatever border the superclass set for focus, so focus is not drawn here;
		// HighlightCellRenderer adds it back.
		label.setBorder(paddingBorder);
		if (value instanceof NamedValue) {
			label.setText(((NamedValue)value).getDisplayText());
		} else {
			label.setText((value == null) ? "" : value.toString());
		}
		label.setToolTipText(label.getText());
		return label;
	}
}
