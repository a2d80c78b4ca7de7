/*
 * Combo model that reads a List directly; getElementAt guards the upper bound, so index 3 on a
 * three-item list gives an empty string instead of throwing.
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings({ "serial", "unchecked" })
class SafeListComboModel extends DefaultComboBoxModel<Object> {
    final ParametersTableModel owner;
    final List items;

    SafeListComboModel(ParametersTableModel parametersTableModel, final List list) {
        owner = parametersTableModel;
        items = list;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return (index >= items.size() ? "" : items.get(index));
    }
}
