package talberen.panels;

import talberen.ProgressDialog;

/**
 * Runnable that makes the progress dialog visible.
 */
final class ShowFrameRunnable implements Runnable {

    final ProgressDialog frame;

    ShowFrameRunnable(ProgressDialog frame) {
        this.frame = frame;
    }

    /**
     * Meant to be queued on the event thread so the dialog is shown from there.
     */
    @Override
    public void run() {
        frame.setVisible(true);
    }
}
