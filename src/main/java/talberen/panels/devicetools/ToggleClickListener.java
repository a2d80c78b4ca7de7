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
        // Picks the action at click time and runs it off the event thread.
        if (owner.isEnabled()) {
            ToggleAction action = owner.isStopped() ?
                    owner.startAction :
                    owner.stopAction;

            new ToggleWorker(owner, action).execute();
        }
    }

}
