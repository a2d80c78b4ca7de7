/*
 * Handles the default-keystore radio: it logs the click, selects the default radio, clears the
 * custom one, and disables the dialog's keystore fields.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Chooses the default keystore, whose fields are read-only.
 */
class DefaultKeystoreListener implements ActionListener {

    final AndroidSignDialog dialog;

    DefaultKeystoreListener(AndroidSignDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("defaultKeystoreRadio", this);
        dialog.defaultKeystoreRadio.setSelected(true);
        dialog.customKeystoreRadio.setSelected(false);
        dialog.setFieldsEnabled(false);
    }
}
