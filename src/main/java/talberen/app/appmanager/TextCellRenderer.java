/*
 * Draws column 2. An editable version cell is drawn as its combo editor's component. Other cells
 * show the value as text, with a leading space and a tooltip.
 */
package talberen.app.appmanager;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class TextCellRenderer extends DefaultTableCellRenderer {
    final AppTable table;

    TextCellRenderer(AppTable table) {
        super();
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable reference, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        Component component;

        // The row passed in is a view row. For editable cells the value is the DefaultCellEditor
        // returned by AppTableModel, so the cast holds.
        if (table.isEditableCell(row, column, true)) {
            component = ((DefaultCellEditor) value).getComponent();
            table.clearUnselectedBackground(component, isSelected);
            return component;
        } else {
            this.setForeground(isSelected ? Color.BLACK : null);
            table.setRowBackground(this, isSelected);
            this.setText(" " + value);
            this.setToolTipText((String) value);
            return this;
        }
    }
}
