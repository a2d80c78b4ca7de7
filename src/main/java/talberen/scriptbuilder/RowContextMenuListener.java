package talberen.scriptbuilder;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Right-click selects the row under the cursor, unless it is already selected, before showing the
 * popup.
 */
class RowContextMenuListener extends MouseAdapter {

	final ScriptBuilder2 builder;

	RowContextMenuListener(ScriptBuilder2 builder) {
        this.builder = builder;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		if (SwingUtilities.isRightMouseButton(e)) {
			// get the coordinates of the mouse click
			Point p = e.getPoint();

			// get the row index at this point
			int rowIndex = builder.commandsTable.rowAtPoint(p);

			// user didn't click on a row
			if (-1 == rowIndex)
				return;

			// if the row under the mouse is not selected
			// set the selection interval to it
			if (!builder.commandsTable.isRowSelected(rowIndex))
				builder.commandsTable.getSelectionModel()
						.setSelectionInterval(rowIndex, rowIndex);

			builder.showPopupMenu(e);
		}
	}
}
