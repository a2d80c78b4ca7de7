/*
 * Cell editor whose value is whatever the second combo box's editor holds, so typed text counts
 * even if it matches no list item; the first combo is the editing component.
 */
package talberen.scriptbuilder;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

@SuppressWarnings("serial")
class EditableComboCellEditor extends DefaultCellEditor {
    final ParametersTableModel owner;
    final JComboBox comboBox;

    EditableComboCellEditor(ParametersTableModel tableModel, final JComboBox jComboBox, final JComboBox jComboBox2) {
        super(jComboBox);
        owner = tableModel;
        comboBox = jComboBox2;
    }

    @Override
    public Object getCellEditorValue() {
        return comboBox.getEditor().getItem();
    }
}
