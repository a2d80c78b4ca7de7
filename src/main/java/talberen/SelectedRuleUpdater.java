/*
 * Sends only the rows that were selected when the event fired to the parent frame for
 * highlighting, together with the element and index column positions.
 */
package talberen;

import java.util.Arrays;
import java.util.List;

class SelectedRuleUpdater implements Runnable {
	final List values;
	final LayoutEditDialog dialog;

	SelectedRuleUpdater(LayoutEditDialog dialog, List values) {
		this.dialog = dialog;
		this.values = values;
	}

	@Override
	public void run() {
		// The list was captured when the task was queued, so later selection changes do not alter
		// this highlight.
		String[][] temp = (String[][]) values.toArray(new String[0][0]);
		int indColIdx = Arrays.asList(dialog.columnNames).indexOf("index");
		int nameColIdx = Arrays.asList(dialog.columnNames).indexOf("element");
		dialog.parentFrame
				.highlightElements(temp, nameColIdx, indColIdx);
	}
}
