/*
 * Reacts to a combo box selection by storing the chosen item as the owner's zone value and, when
 * rowMap has an entry for the row captured at construction, building a new editor for that zone
 * and installing it at the mapped index.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

import talberen.actions.TalbeRenAction;

class ComboSelectionListener implements ActionListener {
    final ParametersTableModel owner;
    final JComboBox comboBox;
    final Map rowMap;
    final int selectedRow;

    ComboSelectionListener(ParametersTableModel tableModel, final JComboBox jComboBox, Map map, int selectedRow) {
        owner = tableModel;
        comboBox = jComboBox;
        rowMap = map;
        this.selectedRow = selectedRow;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
    	TalbeRenAction.logAction("comboBox", this);
    	// Logging comes first, so it still happens while owner.suppressEvents blocks the update.
    	if (owner.suppressEvents) return;
    	String selectedZone = (String) ((JComboBox) e.getSource()).getSelectedItem();
        owner.zoneValue = selectedZone;
        comboBox.setEnabled(true);
        // selectedRow is autoboxed for the lookup; with no entry, the current editor stays in
        // place.
        Integer rowToColumnIndex = (Integer) rowMap.get(selectedRow);
        if (rowToColumnIndex != null) {
        	JTextField textField = new JTextField();
        	TableCellEditor editor = owner.createEditor(owner.isTextualZone(owner.zoneValue),
        			owner.zoneValue, textField, comboBox);
        	owner.setEditorAt(rowToColumnIndex, editor);
        }
    }
}
