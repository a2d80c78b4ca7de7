package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * A right click selects the row under the pointer, unless it is selected already, so the popup
 * menu acts on that row.
 */
class RowSelectionMouseHandler extends MouseAdapter {

    final JTable table;

    RowSelectionMouseHandler(LayoutDialog dialog, JTable table) {
        this.table = table;
    }

    @Override
    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e)) {
            int row = table.rowAtPoint(e.getPoint());
            // -1 means no row is under the pointer. A row that is already selected is left alone,
            // so a multi-row selection survives the right click.
            if (row != -1 && !table.isRowSelected(row)) {
                table.getSelectionModel().setSelectionInterval(row, row);
            }
        }
    }
}
