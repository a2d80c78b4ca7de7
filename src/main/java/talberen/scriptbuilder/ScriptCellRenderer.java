/*
 * Each call places the builder's single shared check box in a new CellPanel. The cell's value and
 * state go to CellPanel, and the panel gets 5 px padding above and below.
 */
package talberen.scriptbuilder;

import talberen.app.widget.infra.CellPanel;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the select-all check box of the script builder inside a padded cell panel.
 */
class ScriptCellRenderer implements TableCellRenderer {
	private final ScriptBuilder2 builder;

	ScriptCellRenderer(ScriptBuilder2 s) {
		builder = s;
	}
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		CellPanel panel = new CellPanel(table, value, isSelected, hasFocus, row, column, builder.selectAllCheckBox);
		panel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));
		return panel;
	}

}
