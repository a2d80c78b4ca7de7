/*
 * Keeps a row when its label contains the search text, ignoring case; every row passes until the
 * search field exists.
 */
package talberen.app.importdialog;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

class SearchRowFilter extends RowFilter<TableModel, Integer> {
	final ImportFromAndroidDialog dialog;

	SearchRowFilter(ImportFromAndroidDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean include(javax.swing.RowFilter.Entry<? extends TableModel, ? extends Integer> entry) {
		// For example, the label 'com.Example' matches the search 'EXAM', because both sides are
		// lower-cased before the contains check.
		String value = (String) entry.getValue(0);
		if (dialog.searchField != null)
			return value.toLowerCase().contains(dialog.searchField.getText().toLowerCase());
		else
			return true;
	}

}
