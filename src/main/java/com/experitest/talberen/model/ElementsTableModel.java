package com.experitest.talberen.model;

import com.experitest.image.ElementGroup;
import com.experitest.image.ImageElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;

/**
 * The elements of the current zone as a table (name, element, image), showing those whose name
 * contains the filter text, with the rows selected in the table. The current element is the first
 * selected one. A change of the selection is passed on to {@link AppSettings#selectElements}. When
 * the registry's zones change, the table is told on the event thread if its rows differ from those
 * it was last told of.
 */
public class ElementsTableModel extends AbstractTableModel implements ListSelectionListener, ZoneRegistryListener {

	private static final ElementsTableModel instance = new ElementsTableModel();

	private static final String[] COLUMNS = { "Name", "Element", "Image" };

	private ListSelectionModel selectionModel = null;
	private String filter = "";
	/**
	 * The rows as of the last fireTableDataChanged. onContentsChanged compares against them to
	 * skip refreshes that would change nothing.
	 */
	private List<ImageElement> shown = Collections.<ImageElement>emptyList();

	private ElementsTableModel() {
		ZoneRegistry.getInstance().addListener(this);
	}

	public static ElementsTableModel getInstance() {
		return instance;
	}

	private List<ImageElement> getZoneElements() {
		Zone zone = ZoneRegistry.getInstance().getCurrentZone();
		return zone != null ? zone.getElements() : Collections.<ImageElement>emptyList();
	}

	/**
	 * The rows: the zone's elements whose name contains the filter text, ignoring case.
	 */
	private List<ImageElement> getElements() {
		List<ImageElement> all = getZoneElements();
		// With an empty filter every element is shown, unnamed ones too. With a filter set,
		// elements without a name never match.
		if (filter.isEmpty())
			return all;
		List<ImageElement> shown = new ArrayList<ImageElement>();
		for (ImageElement element : all)
			if (element.getName() != null && element.getName().toLowerCase().contains(filter.toLowerCase()))
				shown.add(element);
		return shown;
	}

	public void setFilter(String text) {
		// Trimmed, so a filter of spaces shows everything. The selection is cleared because row
		// indexes change with the filter.
		filter = text == null ? "" : text.trim();
		clearSelection();
		fireTableDataChanged();
	}

	/**
	 * @return the first selected element, or null
	 */
	public ImageElement getCurrent() {
		if (selectionModel == null || selectionModel.isSelectionEmpty())
			return null;
		List<ImageElement> elements = getElements();
		int index = selectionModel.getMinSelectionIndex();
		// The selection can point past the rows after they shrank; that gives null instead of an
		// exception.
		return index < elements.size() ? elements.get(index) : null;
	}

	public boolean isSelectionEnabled() {
		return getCurrent() != null;
	}

	/**
	 * Selects the row after the current one; the last row stays.
	 */
	public void next() {
		// With nothing selected, next and previous both select the first row.
		select(selectionModel == null || selectionModel.isSelectionEmpty() ? 0 : selectionModel.getMinSelectionIndex() + 1);
	}

	/**
	 * Selects the row before the current one; the first row stays.
	 */
	public void previous() {
		select(selectionModel == null || selectionModel.isSelectionEmpty() ? 0 : selectionModel.getMinSelectionIndex() - 1);
	}

	private void select(int index) {
		if (selectionModel == null || getRowCount() == 0)
			return;
		// Clamps into the rows, e.g. -1 becomes 0, and rowCount becomes rowCount - 1.
		index = Math.max(0, Math.min(index, getRowCount() - 1));
		selectionModel.setSelectionInterval(index, index);
	}

	@Override
	public int getRowCount() {
		// Recomputed from the zone on every call, so the count follows the zone even between
		// events.
		return getElements().size();
	}

	@Override
	public int getColumnCount() {
		return COLUMNS.length;
	}

	@Override
	public String getColumnName(int column) {
		return COLUMNS[column];
	}

	@Override
	public Object getValueAt(int row, int column) {
		ImageElement element = getElements().get(row);
		switch (column) {
		case 0:
			return element.getName();
		case 1:
			return element;
		default:
			// Column 2, and any higher index, gives the image.
			return element.getImage();
		}
	}

	public int indexOf(ImageElement element) {
		return getElements().indexOf(element);
	}

	public void setSelectionModel(ListSelectionModel selectionModel) {
		this.selectionModel = selectionModel;
	}

	public Set<ImageElement> getSelected() {
		Set<ImageElement> selected = new LinkedHashSet<ImageElement>();
		if (selectionModel == null)
			return selected;
		List<ImageElement> elements = getElements();
		for (int i = 0; i < elements.size(); i++)
			if (selectionModel.isSelectedIndex(i))
				selected.add(elements.get(i));
		return selected;
	}

	/**
	 * The selected elements, grouped by name.
	 */
	public List<ElementGroup> getSelectedGroups() {
		// Insertion order keeps the groups in the row order of each name's first selected element.
		// Elements without a name share one group.
		Map<String, ElementGroup> groups = new LinkedHashMap<String, ElementGroup>();
		for (ImageElement element : getSelected()) {
			ElementGroup group = groups.get(element.getName());
			if (group == null) {
				group = new ElementGroup(element.getName());
				groups.put(element.getName(), group);
			}
			group.getObjects().add(element);
		}
		return new ArrayList<ElementGroup>(groups.values());
	}

	public void clearSelection() {
		if (selectionModel != null)
			selectionModel.clearSelection();
	}

	public boolean canMoveUp() {
		// Moving is off while filtering, because move treats row indexes as positions in the
		// zone's full list.
		return filter.isEmpty() && selectionModel != null && selectionModel.getMinSelectionIndex() > 0;
	}

	public boolean canMoveDown() {
		return filter.isEmpty() && selectionModel != null && selectionModel.getMaxSelectionIndex() >= 0
				&& selectionModel.getMaxSelectionIndex() < getRowCount() - 1;
	}

	public void moveSelectedUp() {
		move(-1);
	}

	public void moveSelectedDown() {
		move(1);
	}

	/**
	 * Moves the selected block of rows one place up or down, keeping it selected.
	 */
	private void move(int step) {
		// The guards also ensure that selectionModel is set and the neighbouring row exists.
		if (step < 0 ? !canMoveUp() : !canMoveDown())
			return;
		int first = selectionModel.getMinSelectionIndex();
		int last = selectionModel.getMaxSelectionIndex();
		List<ImageElement> elements = getZoneElements();
		// Moving up, the element above the block goes after it. Index last is right because the
		// removal shifts the block up one; e.g. block 3..5 loses element 2, which is put at 5, and
		// the block becomes 2..4. Moving down, block 3..5 has element 6 put at 3 and becomes 4..6.
		if (step < 0)
			elements.add(last, elements.remove(first - 1));
		else
			elements.add(first, elements.remove(last + 1));
		Zone zone = ZoneRegistry.getInstance().getCurrentZone();
		// Marks the zone so confirmSave saves the new order.
		zone.setModified(true);
		fireTableDataChanged();
		ZoneRegistry.getInstance().fireElementChanged(zone);
		// Reselecting comes after the data change, because a JTable clears its selection on a full
		// data change.
		selectionModel.setSelectionInterval(first + step, last + step);
	}

	@Override
	public void fireTableDataChanged() {
		// Records the rows the table is now told of, for onContentsChanged.
		shown = new ArrayList<ImageElement>(getElements());
		super.fireTableDataChanged();
	}

	@Override
	public void onContentsChanged(ZoneRegistry model, int startIndex, int endIndex) {
		// Registry events may come from any thread. The comparison and the table event run on the
		// event thread, and only when the rows differ.
		SwingUtilities.invokeLater(() -> {
			if (!getElements().equals(shown))
				fireTableDataChanged();
		});
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Only the settled selection is passed on, not each step while it is adjusting.
		if (e.getValueIsAdjusting())
			return;
		AppSettings.getInstance().selectElements(getSelected().toArray(new ImageElement[0]));
	}
}
