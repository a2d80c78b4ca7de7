package talberen;

// ------------------------------------------------------------------------
//

/**
 * Shows the progress dialog during the installation phase.
 */
class ProgressDialogThread extends Thread {

    ProgressDialogThread(DeployOkListener listener, String name,
            ProgressDialog dialog) {
        super(name);
        this.listener = listener;
        this.dialog = dialog;
    }

    /**
     * setVisible on a modal dialog blocks this thread until DeployThread disposes the dialog.
     */
    public void run() {
        dialog.setTitle(com.experitest.utils.Messages
                .getString("iosDeployAgent.ProgressDialog.title"));
        dialog.setVisible(true);
    }

    //
    // ********************************* Fields *********************************
    //

    /**
     * Reference to the deploy Listener.
     */
    final DeployOkListener listener;
    /**
     * Reference to the Progress Dialog.
     */
    final ProgressDialog dialog;
}
