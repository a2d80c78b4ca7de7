package talberen.panels;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Every slider change counts as an edit and turns on the dialog's OK button.
 */
class SliderChangeListener2 implements ChangeListener {

    final ZoneElementPanel owner;

    SliderChangeListener2(ZoneElementPanel owner) {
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
