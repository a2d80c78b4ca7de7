/*
 * Imports primary and secondary apps on a background thread, plus Windows Phone apps on Windows
 * unless the skip flag is set, but only when the import state says an import is needed. In every
 * case it then queues a NotifyChangeRunnable on the event thread.
 */
package talberen;

import com.experitest.Headless;
import com.experitest.config.ExperitestFlags;
import com.experitest.device.PrimaryAppImporter;
import com.experitest.device.SecondaryAppImporter;
import com.experitest.image.agent.wp.WpAppImporter;
import com.experitest.talberen.AppImportState;
import com.experitest.utils.OsUtils;

import javax.swing.SwingUtilities;

class DeviceInitThread extends Thread {
    final TalbeRenApp app;

    DeviceInitThread(TalbeRenApp app, String threadName) {
        super(threadName);
        this.app = app;
    }

    public void run() {
        if(AppImportState.isImportNeeded()) {
            PrimaryAppImporter.importApps();
            SecondaryAppImporter.importApps();
            if (!ExperitestFlags.skipWindowsPhone) {
                // A Windows Phone import failure is only logged as a warning, so the import is
                // still marked as done afterwards.
                if(OsUtils.isWindows())
                    try {
                        WpAppImporter.importApps();
                    } catch (Exception e) {
                        Headless._log.warn("cannot import WP app: " + e.getMessage());
                    }
            }
            AppImportState.setImported();
        }
        SwingUtilities.invokeLater(new NotifyChangeRunnable(this));
    }
}
