// Stand-in for the maker's device library: shows the steps of opening a device in a progress dialog's title.
package com.experitest.device;

import java.awt.Dialog;
import java.awt.EventQueue;

public class OpenProgress {
    private final DeviceType type;
    private final Dialog dialog;

    public OpenProgress(DeviceType type, Dialog dialog) {
        this.type = type;
        this.dialog = dialog;
    }

    public void step(String message) {
        if (dialog != null) {
            EventQueue.invokeLater(() -> dialog.setTitle(OsTypes.toName(type) + ": " + message));
        }
    }
}
