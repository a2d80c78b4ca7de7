/*
 * Cell renderer that paints a cell light green when owner.userName is set and the cell text equals
 * owner.getUserAtHost().
 */
package talberen.panels;

import talberen.lnf.LnfProperties;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class UserNameCellRenderer extends DefaultTableCellRenderer {
	
	final RemoteDevicesPanel owner;
	
	UserNameCellRenderer(RemoteDevicesPanel owner) {
		super();
		this.owner = owner;
	}
	
	/**
	 * Highlights cells that hold the current user's name.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel c;

		c = (JLabel) super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		// The renderer component is reused for every cell, so each path sets the background
		// explicitly to avoid carrying a color over.
		try {
			String cloudValue = (String) value;
			if (owner.userName != null &&
					cloudValue != null &&
					cloudValue.equals(owner.getUserAtHost())) {
				this.setBackground(new Color(153, 255, 153));
			} else if (isSelected) {
				this.setBackground(LnfProperties.getInstance()
						.getTableSelectionBackground());
			} else {
				this.setBackground(Color.WHITE);
			}
		} catch (Exception e) {
			RemoteDevicesPanel.log.warn("Cannot render username column", e);
		}
		return c;
	}
}
