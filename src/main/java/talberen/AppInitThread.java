package talberen;

import com.experitest.config.ExperitestFlags;

import talberen.app.main.SystemTrayIcon;

/**
 * Background thread that shows the tray menu: the add-on's main menu, or the hide menu per the flag.
 */
class AppInitThread extends Thread {
    final TalbeRenApp app;

    AppInitThread(TalbeRenApp app, String threadName) {
        super(threadName);
        this.app = app;
    }

    public void run() {
        // No tray icon where the desktop has no system tray. The UFT add-on's windows open from
        // its main menu.
        if (java.awt.SystemTray.isSupported() && ExperitestFlags.uftAddon)
            SystemTrayIcon.getInstance().showMainMenu();
        else if (java.awt.SystemTray.isSupported())
            SystemTrayIcon.getInstance().showHideMenu(ExperitestFlags.showTrayMenu);
    }
}
