/*
 * Document listener on the signing dialog's key password field that keeps its confirm button in
 * step with the field.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables OK only while the key password is not empty.
 */
class PasswordFieldListener implements DocumentListener {

    final AndroidSignDialog dialog;

    PasswordFieldListener(AndroidSignDialog dialog) {
        this.dialog = dialog;
    }

    public void insertUpdate(DocumentEvent e) {
        update();
    }

    public void removeUpdate(DocumentEvent e) {
        update();
    }

    public void changedUpdate(DocumentEvent e) {
        update();
    }

    /**
     * Insert, remove and attribute changes all land here; an empty password (length 0) disables
     * confirm and any character enables it.
     */
    private void update() {
        dialog.confirmButton.setEnabled(dialog.keyPasswordField.getPassword().length > 0);
    }
}
