/*
 * Starts a RefreshWorker on each click. The volatile enabled flag is shared with those workers and
 * keeps a second refresh from starting while one runs; it starts as true.
 */
package talberen.panels;

import com.experitest.device.Device;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RefreshListener implements ActionListener {

    final Device device;
    volatile boolean enabled;

    RefreshListener(Device device) {
        this.device = device;
        enabled = true;
    }

    @Override
    public void actionPerformed(ActionEvent event) {

        TalbeRenAction.logAction("refreshAction", this);
        new RefreshWorker(this).execute();
    }
}
