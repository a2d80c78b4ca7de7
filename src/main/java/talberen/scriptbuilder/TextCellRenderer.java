/*
 * Renders a value's text right-aligned in one shared label, placed in a new CellPanel with 5 px
 * padding on every side.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.CellPanel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class TextCellRenderer extends DefaultTableCellRenderer {
	/**
	 * One label serves every cell, so each call overwrites its text.
	 */
	final JLabel label;

	TextCellRenderer(ScriptBuilder2 s) {
		label = new JLabel();
		label.setHorizontalAlignment(SwingConstants.RIGHT);
	}

    public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, 
        											int row, int col )
    {
    	// String.valueOf shows a null value as the text "null".
    	label.setText(String.valueOf(value));
    	CellPanel panel = new CellPanel(table, value, isSelected, hasFocus, row, col, label);
		panel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		return panel;
		
    }

}
