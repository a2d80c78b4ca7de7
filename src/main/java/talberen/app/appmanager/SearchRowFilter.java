/*
 * Row filter that keeps a model row only when the contract reports the value in column 1 as
 * selectable.
 */
package talberen.app.appmanager;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

class SearchRowFilter extends RowFilter<TableModel, Integer> {
    final AppTable table;

    SearchRowFilter(AppTable table) {
        super();
        this.table = table;
    }

    @Override
    public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {

        try {
            Object value = entry.getValue(1);
            return table.dataModel.isSelectable(value);
        } catch (Exception e) {
            // A row whose value cannot be read or checked is hidden.
            return false;
        }
    }
}
