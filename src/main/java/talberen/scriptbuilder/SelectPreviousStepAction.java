/*
 * Key action for a FilteredComboBox that selects the index findEnabledIndex(-1) returns and does
 * nothing when that index is negative. Action listeners are detached around setSelectedIndex, so
 * the move itself triggers none of them.
 */
package talberen.scriptbuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectPreviousStepAction extends AbstractAction {
    final FilteredComboBox owner;

    SelectPreviousStepAction(FilteredComboBox owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        int row = owner.findEnabledIndex(-1);

        if (row >= 0) {
            owner.detachActionListeners();
            owner.setSelectedIndex(row);
            owner.restoreActionListeners();
        }
    }
}
