/*
 * Waits two seconds, then passes the startup argument to a new UriCommandHandler. Any exception,
 * including an interrupted sleep, is logged as a failure to open the device.
 */
package talberen;

import com.experitest.Headless;

class DelayedStartupRunnable implements Runnable {
    final StartupTask task;
    final String startupArg;

    DelayedStartupRunnable(StartupTask task, String startupArg) {
        this.task = task;
        this.startupArg = startupArg;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000);
            new UriCommandHandler().startupPerformed(this.startupArg);
        } catch (Exception e) {
            Headless._log.error("Fail to open device: " + this.startupArg, e);
        }
    }
}
