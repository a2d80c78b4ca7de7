/*
 * Makes the zone panel's dialog recheck its OK state whenever the sensitivity slider moves; the
 * dialog must be set first.
 */
package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ZoneElementSliderListener implements ChangeListener {

    final ZoneElementPanel owner;

    ZoneElementSliderListener(ZoneElementPanel owner) {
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
