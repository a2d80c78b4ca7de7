/*
 * Handles mouse clicks on the table. A right-click selects the row under the pointer, enables
 * reinstrument only when the contract allows it for that row, and shows the popup at the click
 * point. A double-click with any other button opens the selected application.
 */
package talberen.app.appmanager;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class TableMouseHandler extends MouseAdapter {
    final AppTable table;

    TableMouseHandler(AppTable table) {
        super();
        this.table = table;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            showContextMenu(e);
        } else if (e.getClickCount() == 2) {
            table.openSelected();
        }
    }

    private void showContextMenu(MouseEvent e) {
        Point pt = e.getPoint();
        int row = table.rowAtPoint(pt);

        // right-click below the last row hits no row
        if (row == -1) {
            return;
        }

        // Under single selection, this makes the clicked row the selected row before the model row
        // is read.
        if (!table.isRowSelected(row)) {
            table.setRowSelectionInterval(row, row);
        }

        int modelRow = table.convertRowIndexToModel(table.getSelectedRow());
        table.setReinstrumentEnabled(table.dataModel.canReinstrument(modelRow));
        showPopup(e);
    }

    private void showPopup(MouseEvent e) {
        table.popupMenu.show(e.getComponent(), e.getX(), e.getY());
    }
}
