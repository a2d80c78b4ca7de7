/*
 * Queues the recent apps action for the listener's device on a background thread; done() does
 * nothing.
 */
package talberen.panels;

import javax.swing.SwingWorker;

import com.experitest.image.deviceactions.actions.RecentAppsAction;

/**
 * Background worker that dispatches the "show recent apps" action to the device.
 */
class RecentAppsWorker extends SwingWorker<Void, Void> {

    final RecentAppsListener listener;

    RecentAppsWorker(RecentAppsListener listener) {
        this.listener = listener;
    }

    @Override
    public Void doInBackground() {
        RecentAppsAction recentAppsAction = new RecentAppsAction(listener.device);
        // Only queues the action; the worker ends without waiting for the device.
        com.experitest.image.deviceactions.ActionQueue.instance.submit(recentAppsAction);
        return null;
    }

    @Override
    public void done() {}
}
