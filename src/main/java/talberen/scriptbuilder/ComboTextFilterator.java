/*
 * Gives GlazedLists autocomplete the text to match each item against: the item's toString, or
 * nothing for null and excluded items, so those drop out once text is typed.
 */
package talberen.scriptbuilder;

import ca.odell.glazedlists.TextFilterator;

import java.util.List;

class ComboTextFilterator implements TextFilterator<Object>
{
    final AutoCompleteInstaller installer;

    ComboTextFilterator(final AutoCompleteInstaller installer) {
        this.installer = installer;
    }

    public void getFilterStrings(final List<String> list, final Object o) {
        if (installer.excludedItems != null && installer.excludedItems.contains(o)) {
            return;
        }
        if (o == null) {
            return;
        }
        if (list != null) {
            list.add(o.toString());
        }
    }
}
