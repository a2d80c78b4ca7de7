package talberen.panels;

/**
 * A thread for delaying refresh (waiting 3 seconds to refresh)
 */
class DelayedRefreshThread extends Thread {

    /** Window handler issued thread */
    WindowCloseHandler issuer;

    DelayedRefreshThread(WindowCloseHandler handler) {
        this.issuer = handler;
    }

    @Override
    public void run() {
        try {
            // An interrupt ends the wait early but the refresh still runs.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }

        issuer.frame.refresh();
    }
}
