package talberen.filter;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A list model showing the rows of its source that match the filter text; with no filter it shows
 * them all. Changes of the source filter it again.
 */
abstract class FilterListModel<T extends ListModel> extends AbstractListModel implements ListDataListener
{
    final T source;
    JList list;
    String filter = "";
    /** Source row of each shown row, null while not filtering. */
    Vector<Integer> filteredIndices;
    /** Shown row of each matching source row, null while not filtering. */
    Map<Integer, Integer> filteredIndexMap;

    FilterListModel(T source)
    {
        this.source = source;
        // The model registers itself with the source, so every change to the source filters again
        // with the current text.
        source.addListDataListener(this);
    }

    abstract String normalizeFilter(String filterText);

    abstract boolean matches(int sourceIndex, String toMatch);

    void setList(JList list)
    {
        this.list = list;
    }

    void setFilter(String filterText)
    {
        // Filtering itself is done by a FilterTask passed to FilterPanel.runOnEdt.
        FilterPanel.runOnEdt(new FilterTask(this, filterText));
    }

    void clearFilter()
    {
        // With both cleared, getSize and getElementAt pass straight through to the source.
        filteredIndices = null;
        filteredIndexMap = null;
    }

    public int getSize()
    {
        return filteredIndices == null ? source.getSize() : filteredIndices.size();
    }

    public Object getElementAt(int index)
    {
        // Index mapping example: if the shown rows are source rows 2, 5 and 9, shown row 1 returns
        // source row 5.
        return source.getElementAt(filteredIndices == null ? index : filteredIndices.get(index));
    }

    /**
     * The source rows of the selected rows.
     */
    Set<Integer> saveSelection()
    {
        Set<Integer> selection = new HashSet<Integer>();
        // setList must have been called first. Rows are saved as source rows, so the selection
        // survives a new filter.
        for (int index : list.getSelectedIndices()) {
            selection.add(filteredIndices == null ? index : filteredIndices.get(index));
        }
        return selection;
    }

    void restoreSelection(Set<Integer> selection)
    {
        for (Integer sourceIndex : selection) {
            // A source row that is hidden by the new filter maps to null and is skipped; the size
            // check skips rows that are gone.
            Integer index = filteredIndexMap == null ? sourceIndex : filteredIndexMap.get(sourceIndex);
            if (index != null && index < getSize()) {
                list.addSelectionInterval(index, index);
            }
        }
    }

    /**
     * Redeclared here so that other classes in this package can call it; in AbstractListModel
     * alone it is open only to subclasses.
     */
    protected void fireContentsChanged(Object source, int index0, int index1)
    {
        super.fireContentsChanged(source, index0, index1);
    }

    public void intervalAdded(ListDataEvent e)
    {
        // Any change to the source filters the whole list again, whatever range the event names.
        setFilter(filter);
    }

    public void intervalRemoved(ListDataEvent e)
    {
        setFilter(filter);
    }

    public void contentsChanged(ListDataEvent e)
    {
        setFilter(filter);
    }
}
