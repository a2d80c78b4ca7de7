/*
 * Holds one shared DevicesDialog, built when the holder class is first used, with the constructor
 * chosen by DevicesDialog.shown.
 */
package talberen;

class DevicesDialogHolder {
    public static final DevicesDialog dialog;

    static {
        dialog = (DevicesDialog.shown ? new DevicesDialog(DevicesDialog.ownerFrame, DevicesDialog.modal) : new DevicesDialog());
    }
}
