/*
 * Draws column 0 as a centred icon taken from the cell's NamedOption value. The tooltip is the
 * application label, read from the contract at the converted model row.
 */
package talberen.app.appmanager;

import com.experitest.talberen.apps.NamedOption;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class IconCellRenderer extends DefaultTableCellRenderer {
    final AppTable table;

    IconCellRenderer(AppTable table) {
        super();
        this.table = table;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table1, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        table.setRowBackground(this, isSelected);
        // A value that is not a NamedOption fails this cast with ClassCastException.
        setIcon(LanguageFiles.getAppIcon((NamedOption) value));
        setHorizontalAlignment(SwingConstants.CENTER);
        setToolTipText(table.dataModel.getApplicationLabel(table.convertRowIndexToModel(row)));
        return this;
    }
}
