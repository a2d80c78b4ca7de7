/*
 * Handles mouse clicks on the objects dialog's table. A double click runs the shared edit action
 * when that action is enabled. A right click selects the row under the pointer and opens the
 * dialog's popup menu.
 */
package talberen;

import talberen.actions.ObjectEditAction;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class ObjectsTableMouseListener
        extends MouseAdapter {

    final ObjectsDialog dialog;

    ObjectsTableMouseListener(ObjectsDialog objectsDialog) {
        this.dialog = objectsDialog;
    }

    public void mouseClicked(MouseEvent ev) {
        if (ev.getClickCount() == 2
                && ObjectEditAction
                .getInstance().isEnabled()) {
            ObjectEditAction.getInstance()
                    .actionPerformed((ActionEvent) null);
        }
        // right button pressed
        if (!SwingUtilities.isLeftMouseButton(ev)
                && SwingUtilities.isRightMouseButton(ev)) {
            Point p = ev.getPoint();
            int row = dialog.objectsTable.rowAtPoint(p);
            // A click below the last row gives -1 and opens no menu.
            if (-1 != row) {
                // select the row under the pointer if it is not selected yet
                if (!dialog.objectsTable.isRowSelected(row)) {
                    dialog.objectsTable.getSelectionModel()
                            .setSelectionInterval(row, row);
                }
                showPopup(ev);
            }
        }
    }

    private void showPopup(MouseEvent ev) {
        // The menu appears only while the elements table model has a current element, even after a
        // row has been selected.
        if (com.experitest.talberen.model.ElementsTableModel
                .getInstance().getCurrent() != null) {
            dialog.popupMenu.show(ev
                    .getComponent(), ev.getX(), ev.getY());
        }
    }

}
