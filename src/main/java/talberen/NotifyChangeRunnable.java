package talberen;

import talberen.app.controller.ApplicationController;

/**
 * Tells the application controller, on the event thread, that apps changed.
 */
class NotifyChangeRunnable implements Runnable {
    final DeviceInitThread initThread;

    NotifyChangeRunnable(DeviceInitThread initThread) {
        this.initThread = initThread;
    }

    public void run() {
        ApplicationController.getInstance().notifyApplicationChanged();
    }
}
