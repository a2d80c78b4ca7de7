/*
 * Runnable that maximizes the listener's owner; TitleBarWindowListener queues it through
 * invokeLater.
 */
package talberen.app.widget.infra;

class MaximizeTask implements Runnable {
    final TitleBarWindowListener listener;

    MaximizeTask( TitleBarWindowListener l ) {
        listener = l;
    }

    public void run() {
        listener.owner.maximize();
    }
}
