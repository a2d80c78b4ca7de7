/*
 * Table cell renderer that keeps TextCellRenderer's text and tooltip, then swaps the border to
 * show focus, wrapping the focus border around the inherited 7-pixel left padding.
 */
package talberen.app.widget.infra;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

@SuppressWarnings("serial")
public class HighlightCellRenderer extends TextCellRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) 
	{
		JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		applyBorder(isSelected, hasFocus, label);
		return label;
	}

	/**
	 * A focused and selected cell uses the selected-focus border, falling back to the plain focus
	 * border when the look and feel returns null for that key; an unfocused cell gets a 1-pixel
	 * empty border whatever its selection.
	 */
	public static void applyBorder(boolean isSelected, boolean hasFocus, JComponent c) {
		Border border = null;
	
		if (hasFocus) {
			if (isSelected) {
				border = focusSelectedBorder;
			}
			if (border == null) {
				border = focusBorder;
			}
		} else {
			border = unfocusedBorder;
		}
	
		c.setBorder(new CompoundBorder(border, paddingBorder));
	}

	public static final Border unfocusedBorder = new EmptyBorder(1, 1, 1, 1);

	public static final Border focusSelectedBorder =
		UIManager.getBorder("Table.focusSelectedCellHighlightBorder");
	
	public static final Border focusBorder =
		UIManager.getBorder("Table.focusCellHighlightBorder");
}
