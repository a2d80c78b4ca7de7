/*
 * Validates the proxy dialog again on every insert, removal or attribute change in the text fields
 * it is attached to. This keeps the field states and the OK button current while the user types.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ProxyFieldsListener implements DocumentListener {
    final ProxySettingsDialog owner;

    ProxyFieldsListener(ProxySettingsDialog dialog) {
        super();
        owner = dialog;
    }

    public void removeUpdate(DocumentEvent e) {
        owner.validateFields();
    }

    public void insertUpdate(DocumentEvent e) {
        owner.validateFields();
    }

    public void changedUpdate(DocumentEvent e) {
        owner.validateFields();
    }
}
