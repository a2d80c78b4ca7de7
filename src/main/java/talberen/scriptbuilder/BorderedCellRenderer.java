/*
 * Renders table cells with the shared padding border from StyledTable while keeping the default
 * text, selection and focus colouring.
 */
package talberen.scriptbuilder;

import java.awt.Component;

import talberen.app.widget.infra.StyledTable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
class BorderedCellRenderer extends DefaultTableCellRenderer {
	BorderedCellRenderer(DeviceSelectionDialog owner2) {
		owner = owner2;
	}

	final DeviceSelectionDialog owner;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object obj,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel cell = (JLabel) super.getTableCellRendererComponent(table, obj,
				isSelected, hasFocus, row, column);
		// The superclass call sets its own focus or no-focus border on every call, so the padding
		// has to be applied after it to take effect.
		cell.setBorder(StyledTable.paddingBorder);
		return cell;
	}
}
