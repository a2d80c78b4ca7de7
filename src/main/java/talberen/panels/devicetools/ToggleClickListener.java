package talberen.panels.devicetools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToggleClickListener extends MouseAdapter {

    final ToggleButtonBase owner;

    ToggleClickListener(ToggleButtonBase owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        // Picks the action at click time and runs it off the event thread; the button is off until
        // the worker is done.
        if (owner.isEnabled()) {
            ToggleAction action = owner.isStopped() ?
                    owner.startAction :
                    owner.stopAction;

            owner.setEnabled(false);
            new ToggleWorker(owner, action).execute();
        }
    }

}
