/*
 * Toggles the relation under the pointer on each mouse press in the dialog's relation list.
 */
package talberen;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RelationMouseListener extends MouseAdapter {
	final LayoutEditDialog dialog;

	RelationMouseListener(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int index = dialog.relationList.locationToIndex(e.getPoint());
		// locationToIndex returns -1 for an empty list and otherwise the nearest row.
		if (index != -1) {
			dialog.relationModel.check(index);
		}
	}
}
