/*
 * Orders element rows for an ElementListModel's TreeSet by their id column. When selectedFirst is
 * set, rows whose id is in the model's selectedIds sort after all other rows and keep the order of
 * that list.
 */
package talberen;

import java.util.Arrays;
import java.util.Comparator;

class ElementComparator implements Comparator<String[]> {
	final ElementListModel model;
	final LayoutEditDialog dialog;
	final boolean selectedFirst;

	ElementComparator(ElementListModel model, LayoutEditDialog dialog,
			boolean selectedFirst) {
		this.model = model;
		this.dialog = dialog;
		this.selectedFirst = selectedFirst;
	}

	public int compareElements(String[] l, String[] r) {
		int idIndex = Arrays.asList(model.dialog.columnNames).indexOf("id");
		// Equal ids compare as 0, so the sorted set keeps only one row per id.
		if (l[idIndex].equals(r[idIndex])) {
			return 0;
		}
		if (selectedFirst) {
			if (model.selectedIds.contains(l[idIndex])) {
				if (model.selectedIds.contains(r[idIndex])) {
					return model.selectedIds.indexOf(l[idIndex])
							- model.selectedIds.indexOf(r[idIndex]);
				}
				// For example, with l listed in selectedIds and r not, the result is 1 and l sorts
				// after r.
				return 1;
			}
			if (model.selectedIds.contains(r[idIndex])) {
				return -1;
			}
			return l[idIndex].compareTo(r[idIndex]);
		} else {
			return l[idIndex].compareTo(r[idIndex]);
		}
	}

	@Override
	public int compare(String[] o1, String[] o2) {
		return compareElements(o1, o2);
	}
}
