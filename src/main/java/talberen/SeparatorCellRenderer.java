/*
 * Entries are drawn with the default look, except that the exact string "---" is drawn as a
 * horizontal JSeparator, matching the marker item ZoneChoiceCellEditor puts between zones and
 * extra options.
 */
package talberen;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JSeparator;

/**
 * Renders a separator into a JComboBox.
 */
class SeparatorCellRenderer extends DefaultListCellRenderer {
	final ZoneChoiceCellEditor editor;

	SeparatorCellRenderer(ZoneChoiceCellEditor editor) {
		this.editor = editor;
	}

	/**
	 * The separator replaces the default label, so it shows no selection or focus colouring.
	 */
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		Component comp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		if ("---".equals(value)) {
			comp = new JSeparator();
		}

		return comp;
	}
}
