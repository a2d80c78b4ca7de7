/*
 * Handles header clicks. A click on view column 1 flips firstLoad, sets the check box to the
 * inverse of the old value, repaints the header and enables the commands to match.
 */
package talberen.scriptbuilder;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.TableColumnModel;

class SelectAllHeaderListener extends MouseAdapter {
	private final ScriptBuilder2 builder;

	SelectAllHeaderListener(ScriptBuilder2 s) {
		builder = s;
	}

	public void mouseClicked(MouseEvent e) {

		 /// Figure which column was clicked
		TableColumnModel tcm = builder.commandsTable.getColumnModel();
		// The result is a view index, -1 when x lies past all columns, so only clicks on view
		// column 1 count.
		int vci = tcm.getColumnIndexAtX(e.getX());
		// column 1 holds the select-all check box
		if (vci == 1)
		{
			// The check box and the commands-enabled state both end up equal to the new firstLoad.
			builder.selectAllCheckBox.setSelected(!builder.firstLoad);
			builder.firstLoad = !builder.firstLoad;
			builder.commandsTable.getTableHeader().repaint();
			builder.setCommandsEnabled(builder.firstLoad);
		}
	} // mouseClicked(MouseEvent)
}
