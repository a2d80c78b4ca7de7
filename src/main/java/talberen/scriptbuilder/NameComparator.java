/*
 * Orders NamedOption values by toString, ignoring case, so "alpha" sorts before "Beta"; compare
 * casts both arguments, so other types throw ClassCastException.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.apps.NamedOption;

import java.util.Comparator;

class NameComparator implements Comparator
{
	final ParametersTableModel owner;

	NameComparator(ParametersTableModel tableModel) {
		this.owner = tableModel;
	}

	public int compareNames(final NamedOption namedOption, final NamedOption namedOption2) {
        return namedOption.toString().compareToIgnoreCase(namedOption2.toString());
    }

    @Override
    public int compare(final Object o, final Object o2) {
        return this.compareNames((NamedOption) o, (NamedOption) o2);
    }
}
