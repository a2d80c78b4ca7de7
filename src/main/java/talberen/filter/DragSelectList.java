/*
 * A list that selects a range by dragging: a press records the row under the mouse, and each drag
 * selects from that row to the row now under the cursor, scrolling to keep it in view. For
 * example, press on row 3 and drag to row 7 to select 3 through 7, then drag back to row 1 to
 * select 1 through 3.
 */
package talberen.filter;

import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;

// List with drag selection support.
class DragSelectList extends JList
{
    final FilterPanel panel;
    private int startIndex;

    DragSelectList(FilterPanel panel,ListModel filterModel)
    {
        super(filterModel);
        this.panel = panel;
        setVisibleRowCount(24);
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        setAutoscrolls(true);
    }

    // Remember where the press happened and extend the selection to the
    // item under the mouse while dragging.

    public void processMouseEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_PRESSED) {
            // panel.list is this same list once FilterPanel assigns it, so the anchor is taken
            // from the list being pressed.
            startIndex = panel.list.locationToIndex(e.getPoint());
        }

        super.processMouseEvent(e);
    }

    public void processMouseMotionEvent(MouseEvent e)
    {
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            int currentIndex = panel.list.locationToIndex(e.getPoint());
            if (currentIndex != -1) {
                // With no anchor from the press, the first drag position becomes the anchor.
                if (startIndex == -1) {
                    panel.list.setSelectionInterval(currentIndex, currentIndex);
                    startIndex = currentIndex;
                } else {
                    panel.list.setSelectionInterval(startIndex, currentIndex);
                }
                panel.list.ensureIndexIsVisible(currentIndex);
                // Drag events never reach super, so the list's own motion handling is skipped for
                // them.
                e.consume();
            }
        } else {
            super.processMouseMotionEvent(e);
        }
    }
}
