/*
 * Runnable that installs GlazedLists autocomplete on one combo box, with ComboTextFilterator
 * reading excludedItems from this instance to decide which items can match typed text.
 */
package talberen.scriptbuilder;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import java.util.List;

import javax.swing.JComboBox;

class AutoCompleteInstaller implements Runnable {
    final ParametersTableModel owner;
    final JComboBox comboBox;
    final List excludedItems;
    final List items;

    AutoCompleteInstaller(ParametersTableModel tableModel, final JComboBox jComboBox, final List list, final List list2) {
        owner = tableModel;
        comboBox = jComboBox;
        excludedItems = list;
        items = list2;
    }

    @Override
    public void run() {
        // The "autocomplete" client property marks a box already handled, so running this again on
        // the same box does nothing.
        if (!"true".equals(comboBox.getClientProperty("autocomplete"))) {
            // toArray copies the items at this moment, so later changes to the list do not reach
            // the popup.
            final AutoCompleteSupport install = AutoCompleteSupport.install(comboBox, GlazedLists.eventListOf(items.toArray()), new ComboTextFilterator(this));
            comboBox.putClientProperty("autocomplete", "true");
            install.setFilterMode(0);
            install.setSelectsTextOnFocusGain(false);
        }
    }
}
