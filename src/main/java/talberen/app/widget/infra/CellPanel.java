package talberen.app.widget.infra;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Holds a renderer component in a table cell, in the cell's selection colours.
 */
public class CellPanel extends JPanel {

	public CellPanel(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column, Component content) {
		super(new BorderLayout());

		// Selected cells take the table's selection background, others its normal one.
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		add(content, BorderLayout.CENTER);
	}
}
