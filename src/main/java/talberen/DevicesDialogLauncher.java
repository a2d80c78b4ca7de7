/*
 * Runnable that creates a new DevicesDialog with a null owner and shows it.
 */
package talberen;

final class DevicesDialogLauncher implements Runnable {
    DevicesDialogLauncher() {
    }

    @Override
    public void run() {
        new DevicesDialog(null, false).setVisible(true);
    }
}
