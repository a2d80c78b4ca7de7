package talberen.panels;

import talberen.ProgressDialog;

import java.io.IOException;

import javax.swing.SwingWorker;

import com.experitest.device.Device;

/**
 * Background worker that reads the device log and writes it to a text
 * file in a background thread. Closes the progress dialog when done.
 */
final class SaveFileWorker extends SwingWorker<Void, Void> {

    final Device device;
    final String path;
    final ProgressDialog frame;

    SaveFileWorker(Device device, String path, ProgressDialog frame) {
        this.device = device;
        this.path = path;
        this.frame = frame;
    }

    @Override
    public Void doInBackground() {
        try {
            // Reading, writing and revealing run in order; an IOException at any step skips the
            // rest and shows the error.
            String log = DeviceActions.readDeviceLog(device);
            DeviceActions.writeTextFile(path, log);
            DeviceActions.revealInFileManager(path);
        } catch (IOException ex) {
            DeviceActions.showLogError(ex);
        }
        return null;
    }

    @Override
    public void done() {
        frame.dispose();
    }
}
