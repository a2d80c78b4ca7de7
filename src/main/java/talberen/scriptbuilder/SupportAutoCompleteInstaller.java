/*
 * Runnable that installs GlazedLists autocomplete on a combo box using the items from an
 * ItemSource, keeps the caret instead of selecting text on focus gain, and stores the returned
 * AutoCompleteSupport under the "support" client property.
 */
package talberen.scriptbuilder;

import ca.odell.glazedlists.GlazedLists;
import ca.odell.glazedlists.swing.AutoCompleteSupport;

import javax.swing.JComboBox;

import com.experitest.image.ItemSource;

class SupportAutoCompleteInstaller implements Runnable
{
	final ParametersTableModel owner;
	final JComboBox comboBox;
	final ItemSource itemSource;
	
	SupportAutoCompleteInstaller(ParametersTableModel tableModel, final JComboBox jComboBox, final ItemSource itemSource) {
		this.owner = tableModel;
        comboBox = jComboBox;
        this.itemSource = itemSource;
    }
	
	@Override
	public void run() {
        final AutoCompleteSupport install = AutoCompleteSupport.install(comboBox, GlazedLists.eventListOf(itemSource.getItems()));
        install.setFilterMode(0);
        install.setSelectsTextOnFocusGain(false);
        comboBox.putClientProperty("support", install);
    }
}
