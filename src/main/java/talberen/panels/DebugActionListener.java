package talberen.panels;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.experitest.device.Device;

import talberen.actions.TalbeRenAction;
import talberen.app.devicepanel.DeviceButton;

/**
 * Action listener for the debug mode toggle button.
 * Starts or stops debug mode via a {@link DebugToggleWorker}
 * background task, which switches the button label between
 * "Start Debug" and "Stop Debug".
 */
final class DebugActionListener implements ActionListener {

    final Device device;

    DebugActionListener(Device device) {
        this.device = device;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("debugAction", this);

        // Only a DeviceButton source is handled, since the worker changes its label; other sources
        // are ignored after reporting.
        if (!(e.getSource() instanceof DeviceButton)) {
            return;
        }

        DeviceButton btn = (DeviceButton) e.getSource();
        // Disabled until the worker's done() enables it again, so a second click cannot start a
        // parallel toggle.
        btn.setEnabled(false);

        DebugToggleWorker worker = new DebugToggleWorker(this, e, btn);
        worker.execute();
    }
}
