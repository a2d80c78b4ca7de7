/*
 * Backs a combo box with any List, without a bounds check: getElementAt passes the index straight
 * to get, so an index past the end throws rather than yielding an empty string.
 */
package talberen.scriptbuilder;

import java.util.List;

import javax.swing.DefaultComboBoxModel;

@SuppressWarnings({ "serial", "unchecked" })
class ListComboModel extends DefaultComboBoxModel<Object> {
    final ParametersTableModel owner;
    final List items;

    ListComboModel(ParametersTableModel parametersTableModel, final List list) {
        owner = parametersTableModel;
        items = list;
    }

    @Override
    public int getSize() {
        return items.size();
    }

    @Override
    public Object getElementAt(int index) {
        return items.get(index);
    }
}
