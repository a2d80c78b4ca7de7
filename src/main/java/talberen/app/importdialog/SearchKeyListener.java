/*
 * Fires a full data-changed event on every key press, key type and key release in the search
 * field. This makes the table's sorter run SearchRowFilter again against the current text.
 */
package talberen.app.importdialog;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class SearchKeyListener implements KeyListener {
		final ImportFromAndroidDialog dialog;

		SearchKeyListener(ImportFromAndroidDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void keyTyped(KeyEvent evt) {
			dialog.tableModel.fireTableDataChanged();
		}

		@Override
		public void keyReleased(KeyEvent evt) {
			dialog.tableModel.fireTableDataChanged();
		}

		@Override
		public void keyPressed(KeyEvent evt) {
			dialog.tableModel.fireTableDataChanged();
		}

	}
