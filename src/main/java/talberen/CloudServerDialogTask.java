/*
 * Shows a cloud server properties dialog, built with two null arguments, with a window listener
 * holding this task.
 */
package talberen;

final class CloudServerDialogTask implements Runnable {
    @Override
    public void run() {
        CloudServerPropertiesDialog permissionsDlg = new CloudServerPropertiesDialog(
                null, null);
        permissionsDlg.addWindowListener(new ExitOnCloseListener(this));
        permissionsDlg.setVisible(true);
    }
}
