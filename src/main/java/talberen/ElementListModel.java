/*
 * List model holding element rows in a TreeSet sorted by ElementComparator, filled from the
 * dialog's rows and the space-separated ids in the rule's ELEMENTS value. The chosen variant keeps
 * the rows whose id is listed there and tracks their display order in selectedIds; the available
 * variant keeps the rest. The dialog edits it through addElements and removeElements, and their
 * events make the dialog call syncSelection, which rebuilds the order from selectedIds.
 */
package talberen;

import com.experitest.image.layoutTest.ElementColumn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.AbstractListModel;

class ElementListModel extends AbstractListModel<String[]> {

	SortedSet<String[]> elements;
	/**
	 * Display order of the chosen rows, starting as the rule's ids in written order; the
	 * comparator reads it to sort the set.
	 */
	ArrayList<String> selectedIds = new ArrayList<String>();
	private boolean isSelected;
	final LayoutEditDialog dialog;

	ElementListModel(LayoutEditDialog dialog, boolean isSelected) {
		this.dialog = dialog;
		this.isSelected = isSelected;
		elements = new TreeSet<String[]>(new ElementComparator(this, dialog,
				isSelected));
		// A null ELEMENTS value is written back into the dialog's array as empty, so the split
		// below has a string to work on.
		int elementsIdx = ElementColumn.ELEMENTS.ordinal();
		if (dialog.ruleValues[elementsIdx] == null) {
			dialog.ruleValues[elementsIdx] = ""; //$NON-NLS-1$
		}
		List<String> ruleIds = Arrays.asList(dialog.ruleValues[elementsIdx]
				.split(" ")); //$NON-NLS-1$
		selectedIds.addAll(ruleIds);
		int idIndex = Arrays.asList(dialog.columnNames).indexOf("id");
		for (String[] row : dialog.rows) {
			// Each row goes into exactly one of the two models, depending on whether its id is
			// listed in the rule.
			if (ruleIds.contains(row[idIndex]) == isSelected) {
				elements.add(row);
			}
		}
	}

	public String[] elementAt(int index) {
		// Copies the whole set to an array on every call, so each lookup costs time proportional
		// to the set size.
		String[][] arrayView = (String[][]) elements.toArray(new String[elements
				.size()][]);
		return arrayView[index];
	}

	@Override
	public int getSize() {
		return elements.size();
	}

	public void removeElements(List<String[]> values) {
		elements.removeAll(values);
		fireContentsChanged(this, 0, elements.size());
	}

	public int[] addElements(List<String[]> values) {
		elements.addAll(values);

		int[] added = new int[values.size()];
		for (int i = 0; i < values.size(); i++) {
			String[] v = values.get(i);
			// The index is the number of set members sorting before v, taken after all values were
			// added, so it reflects the final order.
			int addedIndex = elements.headSet(v).size();
			added[i] = addedIndex;
			fireIntervalAdded(this, addedIndex, addedIndex);
		}

		return added;
	}

	public String joinIds() {
		StringBuilder sb = new StringBuilder();

		for (Object e : elements) {
			String[] element = (String[]) e;
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(element[Arrays.asList(dialog.columnNames).indexOf("id")]);
		}
		return sb.toString();
	}

	/**
	 * Reorders the elements to follow the id order, appending new ids at the
	 * end, and returns the indices to select afterwards.
	 */
	public int[] syncSelection() {
		// Only the chosen-list model has an order to sync; the available model returns no indices.
		if (!isSelected) {
			return new int[0];
		}

		ArrayList<String> newIds = new ArrayList<String>();
		int idIndex = Arrays.asList(dialog.columnNames).indexOf("id");
		for (Object item : elements) {
			String[] row = (String[]) item;
			newIds.add(row[idIndex]);
		}
		List<String[]> selection = dialog.selectedList.getSelectedValuesList();
		dialog.selectedList.setSelectedIndices(new int[0]);

		// Drops ids that are gone, then appends the ids of newly added rows. For example,
		// selectedIds [a,b] with the set holding b and c gives newIds [c] and selectedIds [b,c].
		selectedIds.retainAll(newIds);
		newIds.removeAll(selectedIds);
		selectedIds.addAll(newIds);

		String[][] data = new String[elements.size()][];
		for (String[] element : elements) {
			int insertIndex = selectedIds.indexOf(element[idIndex]);
			// Each row lands at its id's position in selectedIds, which now holds exactly the ids
			// in the set.
			data[insertIndex] = element;
		}
		elements.clear();
		int i = 0;
		int[] result = new int[(selection.size() > newIds.size()) ? selection
				.size() : newIds.size()];

		for (String[] element : data) {
			elements.add(element);

			// With no new ids, the positions of the previously selected rows are reported;
			// otherwise the positions of the new rows are.
			if (newIds.isEmpty()) {
				if (selection.contains(element)) {
					result[i++] = selectedIds.indexOf(element[idIndex]);
				}
			} else if (newIds.indexOf(element[idIndex]) >= 0) {
				result[i++] = selectedIds.indexOf(element[idIndex]);
			}
		}
		return result;
	}

	@Override
	public String[] getElementAt(int index) {
		return elementAt(index);
	}
}
