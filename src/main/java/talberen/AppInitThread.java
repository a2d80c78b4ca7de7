package talberen;

import com.experitest.config.ExperitestFlags;

import talberen.app.main.SystemTrayIcon;

/**
 * Background thread that shows or hides the tray menu per the flag.
 */
class AppInitThread extends Thread {
    final TalbeRenApp app;

    AppInitThread(TalbeRenApp app, String threadName) {
        super(threadName);
        this.app = app;
    }

    public void run() {
        // No tray icon where the desktop has no system tray.
        if (java.awt.SystemTray.isSupported())
            SystemTrayIcon.getInstance().showHideMenu(ExperitestFlags.showTrayMenu);
    }
}
