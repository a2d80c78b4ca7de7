/*
 * Sends all chosen element rows to the parent frame for highlighting, together with the positions
 * of the element and index columns.
 */
package talberen;

import java.util.Arrays;

class RuleUpdater implements Runnable {
	final LayoutEditDialog dialog;

	RuleUpdater(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		String[][] temp = dialog.selectedModel.elements.toArray(new String[0][0]);
		// A header that is missing from columnNames yields -1.
		int indColIdx = Arrays.asList(dialog.columnNames).indexOf("index");
		int nameColIdx = Arrays.asList(dialog.columnNames).indexOf("element");
		dialog.parentFrame
				.highlightElements(temp, nameColIdx, indColIdx);
	}
}
