/*
 * Read-only, one-column table model over the dialog's appLabels list. Row count and cell values
 * are read live from that list, so any code that edits the list must fire a change event
 * afterwards.
 */
package talberen.app.importdialog;

import com.experitest.utils.Messages;

import javax.swing.table.AbstractTableModel;

class AppTableModel extends AbstractTableModel {
	final ImportFromAndroidDialog dialog;

	AppTableModel(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public int getRowCount() {
		return dialog.appLabels.size();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// The column index is ignored because there is only one column.
		return dialog.appLabels.get(row);
	}

	@Override
	public String getColumnName(int col) {
		// The key names the application table's three columns; this table shows the second.
		return Messages.getStringArray("applicationsColumnNames[]")[1];
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}
}
