/*
 * Reacts to the full-window checkbox: when it is selected, the offset, size and sync controls are
 * disabled, since a full window needs no region. The browse button turns on again only when full
 * window is off and sync is selected; then the OK state is re-checked.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FullWindowsListener implements ActionListener {

    final ZoneElementPanel owner;

    FullWindowsListener(ZoneElementPanel owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("fullWindowsCheckbox", this);
        boolean fullWindow = owner.fullWindowCheckBox.isSelected();
        owner.offsetXSpinner.setEnabled(!fullWindow);
        owner.offsetYSpinner.setEnabled(!fullWindow);
        owner.widthSpinner.setEnabled(!fullWindow);
        owner.heightSpinner.setEnabled(!fullWindow);
        owner.syncCheckBox.setEnabled(!fullWindow);
        owner.browseButton.setEnabled(!fullWindow && owner.syncCheckBox.isSelected());
        owner.dialog.updateOkState();
    }
}
