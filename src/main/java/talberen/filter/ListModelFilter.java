package talberen.filter;

import javax.swing.ListModel;

/**
 * Filters the rows of a list model by their text, ignoring case.
 */
class ListModelFilter extends FilterListModel<ListModel>
{
    ListModelFilter(ListModel source)
    {
        super(source);
    }

    String normalizeFilter(String filterText)
    {
        return filterText.toLowerCase();
    }

    /**
     * The row text is lower-cased here to match the filter text, which normalizeFilter
     * lower-cases. A null element is matched as the text "null".
     */
    boolean matches(int sourceIndex, String toMatch)
    {
        return String.valueOf(source.getElementAt(sourceIndex)).toLowerCase().contains(toMatch);
    }
}
