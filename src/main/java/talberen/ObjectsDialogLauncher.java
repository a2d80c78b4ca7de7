/*
 * When run, creates a new objects dialog with no owner and shows it.
 */
package talberen;

final class ObjectsDialogLauncher implements Runnable {

    @Override
    public void run() {

        ObjectsDialog dialog = new ObjectsDialog(null, false);
        dialog.setVisible(true);
    }
}
