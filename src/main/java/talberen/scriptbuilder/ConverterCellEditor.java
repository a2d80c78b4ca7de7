/*
 * Table cell editor that takes its value from a combo box's editor, turning a NamedOption into a
 * value of the step parameter's type and passing anything else through unchanged.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.apps.NamedOption;
import com.experitest.talberen.scenario.StepParameter;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;

@SuppressWarnings("serial")
class ConverterCellEditor extends DefaultCellEditor {
    final ParametersTableModel owner;
    final JComboBox comboBox;
    final StepParameter parameter;

    ConverterCellEditor(ParametersTableModel tableModel, final JComboBox jComboBox, final JComboBox jComboBox2, final StepParameter stepParameter) {
        // The first combo becomes the editing component, while the value is read from the second
        // one, kept in comboBox.
        super(jComboBox);
        owner = tableModel;
        comboBox = jComboBox2;
        parameter = stepParameter;
    }

    @Override
    public Object getCellEditorValue() {
        final Object selectedItem = comboBox.getEditor().getItem();
        if (selectedItem instanceof NamedOption) {
            return ((NamedOption) selectedItem).toValue(parameter.getType());
        }
        return selectedItem;
    }
}
