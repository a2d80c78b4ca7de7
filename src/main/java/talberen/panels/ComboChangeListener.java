/*
 * Re-checks the owner dialog's OK button state whenever the watched component reports a change.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ComboChangeListener implements ChangeListener {

    final ZoneElementPanel owner;

    ComboChangeListener(ZoneElementPanel owner) {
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
