/*
 * Rebuilds the filtered view of the source list. It saves the selection, clears it and stores the
 * filter, then either clears the filter for a null or empty text, or records each matching source
 * index in order together with a reverse map. Finally it fires a change and restores the
 * selection.
 */
package talberen.filter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

// Filters the elements of the list and displays a new filtered list.
class FilterTask implements Runnable
{
    final String filterText;
    final FilterListModel model;

    FilterTask(FilterListModel model,String filterText)
    {
        this.model = model;
        this.filterText = filterText;
    }

    public void run()
    {
        Set<Integer> selection = model.saveSelection();

        // Change the filter state.
        model.list.clearSelection();
        model.filter = filterText;

        if((filterText) == null || filterText.isEmpty()){
            model.clearFilter();
        }else {
            // OK, rebuild the vector.
            int unfilteredSize = model.source.getSize();

            String toMatch;

            toMatch = model.normalizeFilter(filterText);

            Vector<Integer> indexToIndex = new Vector<>(unfilteredSize);
            Map<Integer,Integer> mapToFiltered = new HashMap<>();
            // With 5 source rows where rows 1 and 4 match, the result is filteredIndices [1, 4]
            // and mapToFiltered {1=0, 4=1}.
            for ( int i = 0; i < unfilteredSize; i++) {
                if (model.matches(i, toMatch)) {
                    Integer e = i;
                    indexToIndex.add(e);
                    mapToFiltered.put(e, indexToIndex.size() - 1);
                }
            }

            model.filteredIndexMap = mapToFiltered;
            model.filteredIndices = indexToIndex;
        }

        // The list redraws from the new mapping before the saved selection is put back.
        model.fireContentsChanged(model, 0, model.getSize());
        model.restoreSelection(selection);
    }
}
