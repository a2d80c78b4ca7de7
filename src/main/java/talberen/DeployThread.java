package talberen;

// ------------------------------------------------------------------------
//

/**
 * Class represent the installation process to the iOS device.
 *
 * On any error it shows an error message; in every case it closes the
 * progress dialog when done.
 */
class DeployThread extends Thread {

    DeployThread(DeployOkListener listener, String name, ProgressDialog dialog) {
        super(name);
        this.listener = listener;
        this.dialog = dialog;
    }

    public void run() {
        try {
            // Catching Throwable makes every failure, including Errors, show as an error message.
            listener.dialog.agent.deploy(dialog, listener.dialog.agent
                    .getInstallPath());
        } catch (Throwable t) {
            new MessageDialogs()
                    .showErrorMessage(t.getMessage(), com.experitest.utils.Messages
                            .getString("iosDeployAgent.ErrorDialog.title"));
            // The finally block still runs after this return, so the progress dialog always
            // closes.
            return;
        } finally {
            dialog.dispose();
        }
    }

    /**
     * Reference to the deploy Listener.
     */
    final DeployOkListener listener;
    /**
     * Reference to the Progress Dialog.
     */
    final ProgressDialog dialog;
}
