/*
 * A table cell editor that offers a drop-down of zone names from ZoneRegistry, then a "---"
 * separator, then extra options such as NATIVE, WEB and TEXT. Each time editing starts, a new
 * combo box is built. Its action events store the chosen item, which getCellEditorValue returns to
 * the table.
 */
package talberen;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

import com.experitest.talberen.model.ZoneRegistry;

public class ZoneChoiceCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
	/**
	 * Starts as the cell's current value and is replaced whenever the user picks an item.
	 */
	private String selectedValue;
	private String[] zones, extraOptions;

	public ZoneChoiceCellEditor() {
		this(true, true);
	}

	public ZoneChoiceCellEditor(boolean showZones, boolean showExtraOptions) {
		this(showZones, showExtraOptions ? new String[] {"NATIVE", "WEB", "TEXT"} : new String[0]);
	}

	public ZoneChoiceCellEditor(boolean showZones, String... extraOptions) {
		// Zone names are read once, when the editor is created, so zones registered later appear
		// only in a new editor.
		this.zones        = showZones ? ZoneRegistry.getInstance().getZoneNames() : new String[0];
		this.extraOptions = extraOptions;
	}

	@Override
	public Object getCellEditorValue() {
		return selectedValue;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JComboBox cb = (JComboBox) e.getSource();
		// Every item added is a String, so the cast holds.
		selectedValue = (String) cb.getSelectedItem();
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A non-String value clears the selection.
		selectedValue = value instanceof String ? (String) value : null;

		JComboBox comboBox = new JComboBox();

		//Creates the combo box

		for (String zone : zones) {
			comboBox.addItem(zone);
		}

		// The separator is added only when there are zones, so an editor that shows only extra
		// options has no leading divider.
		if (zones.length > 0) {
			comboBox.addItem("---"); // separator item
		}

		for (String option : extraOptions) {
			comboBox.addItem(option);
		}

		// The listener is attached afterwards, so this initial selection does not overwrite
		// selectedValue through actionPerformed.
		comboBox.setSelectedItem(selectedValue);

		comboBox.setRenderer(new SeparatorCellRenderer(this));
		comboBox.addActionListener(this);

		return comboBox;
	}
}
