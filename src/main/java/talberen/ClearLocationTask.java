/*
 * Clears the mock location on the dialog's device and then shows a toast; if any exception is
 * thrown, an error dialog shows its class and message instead.
 */
package talberen;

class ClearLocationTask implements Runnable {
    final ClearButtonListener listener;

    ClearLocationTask(ClearButtonListener listener) {this.listener = listener;}

    public void run() {
        try {
            listener.dialog.device.clearLocation();
            MessageDialogs.showToast("Device mock location cleared. Device now uses real location values.");
        }
        catch (Exception ex) {
            new MessageDialogs().showMessage("Clear Location failed.\n" + ex.getClass().getName() + ":\n" + ex.getMessage(), "Error");
        }
    }
}
