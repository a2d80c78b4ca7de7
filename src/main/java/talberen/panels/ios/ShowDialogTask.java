package talberen.panels.ios;

/**
 * Opens the profile dialog with no owner, for {@link ProfileImportDialog#main}.
 */
class ShowDialogTask implements Runnable {

    /**
     * Run on the event dispatch thread, since a Swing dialog must be created and shown there.
     */
    @Override
    public void run() {
        // The owner is null because main has no frame to give the dialog.
        ProfileImportDialog dialog = new ProfileImportDialog(null);
        dialog.setVisible(true);
    }
}
