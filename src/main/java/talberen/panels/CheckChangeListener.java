/*
 * Re-checks the owner dialog's OK button state whenever the watched component's state changes.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class CheckChangeListener implements ChangeListener {

    final ZoneElementPanel owner;

    CheckChangeListener(ZoneElementPanel owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        owner.dialog.updateOkState();
    }
}
