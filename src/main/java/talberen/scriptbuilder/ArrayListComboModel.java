/*
 * Backs a Swing combo box with the ArrayList passed in, answering size and element lookups from
 * that list rather than from the superclass's own storage.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings({ "serial", "unchecked" })
class ArrayListComboModel extends DefaultComboBoxModel<Object> {
    final ParametersTableModel owner;
    final ArrayList items;

    ArrayListComboModel(ParametersTableModel parametersTableModel, final ArrayList list) {
        owner = parametersTableModel;
        items = list;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public Object getElementAt(int index) {
        // An index at or past the end gives an empty string, e.g. index 2 on a two-item list.
        return (index >= items.size() ? "" : items.get(index));
    }
}
