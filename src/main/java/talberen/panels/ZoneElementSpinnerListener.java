/*
 * Makes the zone panel's dialog recheck its OK state whenever any of the four position and size
 * spinners changes value.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoneElementSpinnerListener implements ChangeListener {

    final ZoneElementPanel owner;

    ZoneElementSpinnerListener(ZoneElementPanel owner) {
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
