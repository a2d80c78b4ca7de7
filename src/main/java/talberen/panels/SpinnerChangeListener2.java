package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every spinner change, including the programmatic offset shift in BrowseImageListener, turns on
 * the OK button.
 */
class SpinnerChangeListener2 implements ChangeListener {

    final ZoneElementPanel owner;

    SpinnerChangeListener2(ZoneElementPanel owner) {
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
