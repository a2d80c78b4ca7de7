package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.device.Device;

import talberen.actions.TalbeRenAction;

/**
 * Action listener that starts a RecentAppsWorker to show the
 * device's recent apps.
 */
final class RecentAppsListener implements ActionListener {

    final Device device;

    RecentAppsListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("recentappsAction", this);
        // The action is sent from a worker so the event thread is not held while it is queued.
        RecentAppsWorker worker = new RecentAppsWorker(this);
        worker.execute();
    }
}
