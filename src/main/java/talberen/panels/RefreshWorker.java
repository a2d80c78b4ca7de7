/*
 * Closes and then reloads the owner's device off the event thread, but only when no other refresh
 * has cleared the shared flag.
 */
package talberen.panels;

import javax.swing.SwingWorker;

class RefreshWorker extends SwingWorker<Void, Void> {

    final RefreshListener owner;

    RefreshWorker(RefreshListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected Void doInBackground() {

        // A refresh is already running; leave its flag untouched.
        if (!owner.enabled) {
            return null;
        }
        try {
            owner.enabled = false;
            // The finally block sets the flag back even if close or reload throws, so later
            // refreshes are not blocked for good.
            owner.device.close();
            owner.device.reload();
        } finally {
            owner.enabled = true;
        }
        return null;
    }
}
