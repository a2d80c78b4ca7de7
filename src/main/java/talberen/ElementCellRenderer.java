/*
 * Renders each element row of the dialog's lists as a label reading "(id) name". The label's HTML
 * tooltip lists every column as name = value, one per line, and the background is light gray when
 * the row is selected.
 */
package talberen;

import java.awt.Color;
import java.awt.Component;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

class ElementCellRenderer implements ListCellRenderer<String[]> {
	final LayoutEditDialog dialog;

	ElementCellRenderer(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	Component renderElement(JList<? extends String[]> list, String[] value,
			int index, boolean isSelected, boolean cellHasFocus) {
		JLabel l = new JLabel();
		// The id and name columns are looked up by header name on every render, so the headers in
		// columnNames must contain both "id" and "name".
		l.setText(String
				.format("(%s) %s",
						value[Arrays.asList(dialog.columnNames).indexOf("id")],
						value[Arrays.asList(dialog.columnNames).indexOf("name")]));
		StringBuilder tip = new StringBuilder();
		tip.append("<html>");
		for (int i = 0; i < dialog.columnNames.length; i++) {
			tip.append(dialog.columnNames[i]).append(" = ").append(value[i])
					.append("<br>");
		}
		l.setToolTipText(tip.toString());
		// Without opaque, a JLabel does not paint its background colour at all.
		l.setOpaque(true);
		l.setBackground(isSelected ? Color.lightGray : Color.white);
		return l;
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends String[]> list, String[] value,
			int index, boolean isSelected, boolean cellHasFocus) {
		return renderElement(list, value, index, isSelected,
				cellHasFocus);
	}
}
