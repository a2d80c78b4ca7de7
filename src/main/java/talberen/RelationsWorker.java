/*
 * Derives relation types from the dialog's chosen element rows through the parent frame's
 * parseElements. In done, it installs a non-null result as the relation model's selection.
 */
package talberen;

import com.experitest.image.layoutTest.ElementType;

import java.util.EnumSet;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

class RelationsWorker extends SwingWorker {
	final LayoutEditDialog dialog;

	RelationsWorker(LayoutEditDialog dialog) {
		this.dialog = dialog;
	}

	protected EnumSet<ElementType> computeRelations() {
		String[][] data = dialog.selectedModel.elements
				.toArray(new String[dialog.selectedModel.elements.size()][]);
		// Only the outer array is cloned; the row arrays inside it are shared.
		return dialog.parentFrame.parseElements((String[][]) data.clone());
	}

	@Override
	protected void done() {
		try {
			dialog.relations = (EnumSet<ElementType>) get();
		} catch (InterruptedException ignore) {
			// An interrupted or failed computation leaves relations null and keeps the current
			// selection unchanged.
			dialog.relations = (null);
		} catch (ExecutionException e) {
			dialog.relations = (null);
		}
		if (dialog.relations != null) {
			dialog.relationModel.setSelectedRelations(dialog.relations);
		}
	}

	@Override
	protected Object doInBackground() {
		return computeRelations();
	}
}
