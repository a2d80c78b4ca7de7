/*
 * Reacts to the sync checkbox: the sync image label and the browse button follow its state, so an
 * image can only be picked while sync is on. The OK button state is then re-checked.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SyncEnableListener implements ActionListener {

    final ZoneElementPanel owner;

    SyncEnableListener(ZoneElementPanel owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("syncEnableCheckbox", this);
        boolean selected = owner.syncCheckBox.isSelected();
        owner.statusLabel.setEnabled(selected);
        owner.browseButton.setEnabled(selected);
        owner.dialog.updateOkState();
    }
}
