/*
 * Radio listener of the Android signing dialog that switches it to a custom keystore.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Chooses a custom keystore, whose fields the user fills in.
 */
class NewKeystoreListener implements ActionListener {

    final AndroidSignDialog dialog;

    NewKeystoreListener(AndroidSignDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("customKeystoreRadio", this);
        // Both radios are set here directly, then setFieldsEnabled(true) unlocks the keystore
        // fields for input.
        dialog.customKeystoreRadio.setSelected(true);
        dialog.defaultKeystoreRadio.setSelected(false);
        dialog.setFieldsEnabled(true);
    }
}
