/*
 * Table cell editor whose editor depends on the row's zone column. The native, web and text zones
 * get a free-text field; any other zone gets a combo box of the element names that ZoneRegistry
 * lists for it. Both editors write into the single value field, and getCellEditorValue returns it:
 * the text field updates it on each edit and the combo box on each selection.
 */
package talberen;

import com.experitest.talberen.model.ZoneRegistry;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

public class ZoneCellEditor extends AbstractCellEditor implements ActionListener, TableCellEditor {
	private String value;

	public Object getCellEditorValue() {
		return this.value;
	}

	/**
	 * Whichever editor fired, its current text becomes the value; pressing Enter in the text field
	 * also lands here.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() instanceof JComboBox) {
			this.value = (String) ((JComboBox) (event.getSource())).getSelectedItem();
		} else {
			this.value = ((JTextField) event.getSource()).getText();
		}
	}

	public Component getTableCellEditorComponent(JTable table, Object cellValue, boolean isSelected, int row,int col) {
		// A value that is not a String starts the edit with no value.
		if (cellValue instanceof String) {
			this.value = (String) cellValue;
		} else {
			this.value = null;
		}
		JComboBox cmb = new JComboBox();
		TableModel model = table.getModel();
		// locate the "zone" column of the row
		int typeIndex;
		// If no column is named zone, typeIndex ends equal to the column count; for example, with
		// 3 columns it stops at 3.
		for (typeIndex = 0; typeIndex < model.getColumnCount();++typeIndex) {
			if ("zone".equals(model.getColumnName(typeIndex))) {
				break;
			}
		}
		String type;
		if (typeIndex >= model.getColumnCount()) {
			type = "";
		} else {
			type = (String) table.getModel().getValueAt(row, typeIndex);
		}
		// A null zone gets an empty combo box with no listener, so the value stays at the cell's
		// starting value.
		if (type == null) {
			return cmb;
		}
		// these zones take free text instead of a list of known values
		if (Arrays.asList("native", "web", "text").contains(type.toLowerCase())) {
			final JTextField field = new JTextField(this.value);
			field.addActionListener(this);
			field.getDocument().addDocumentListener(new DocumentListener() {
				public void insertUpdate(DocumentEvent e) {
					value = field.getText();
				}

				public void removeUpdate(DocumentEvent e) {
					value = field.getText();
				}

				public void changedUpdate(DocumentEvent e) {
					value = field.getText();
				}
			});
			return field;
		}
		// An empty zone string, the case when there is no zone column, also reaches this registry
		// lookup.
		String[] zones = ZoneRegistry.getInstance().getItemSource(type).getElementNames();
		for (String zone : zones) {
			cmb.addItem(zone);
		}
		// The listener is added after this call, so this setup selection does not fire
		// actionPerformed. A value that is not among the names leaves the first name shown, while
		// value keeps the cell's value until the user picks.
		cmb.setSelectedItem(this.value);
		cmb.addActionListener(this);
		return cmb;
	}
}
