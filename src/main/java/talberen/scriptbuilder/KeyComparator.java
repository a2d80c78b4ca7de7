/*
 * Orders NamedOption values by the natural order of their keys; compare casts both arguments, so
 * anything that is not a NamedOption throws ClassCastException.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.apps.NamedOption;

import java.util.Comparator;

class KeyComparator implements Comparator
{
	final ParametersTableModel owner;

	KeyComparator(ParametersTableModel tableModel) {
		this.owner = tableModel;
	}

	public int compareKeys(final NamedOption namedOption, final NamedOption namedOption2) {
        return namedOption.getKey().compareTo(namedOption2.getKey());
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareKeys((NamedOption) o, (NamedOption) o2);
    }
}
