package talberen;

import com.experitest.talberen.apps.ApplicationRepository;

import talberen.app.controller.ApplicationController;

/**
 * Lists the imported apps in the repository and tells the application controller, on the event
 * thread, that apps changed.
 */
class NotifyChangeRunnable implements Runnable {
    final DeviceInitThread initThread;

    NotifyChangeRunnable(DeviceInitThread initThread) {
        this.initThread = initThread;
    }

    public void run() {
        ApplicationRepository.getInstance().load();
        ApplicationController.getInstance().notifyApplicationChanged();
    }
}
