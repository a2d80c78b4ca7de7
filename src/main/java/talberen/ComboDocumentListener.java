/*
 * Keeps the URL combo's suggestion list and the OK button in step with the dialog's urlField text.
 * Each document event adjusts the button first, then rebuilds the list from the text and the
 * recent URLs.
 */
package talberen;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ComboDocumentListener implements DocumentListener {
    final JComboBox combo;
    final DefaultComboBoxModel model;
    final StartRecordingDialog dialog;

    ComboDocumentListener(StartRecordingDialog def, JComboBox comboBox, DefaultComboBoxModel mdl) {
    	dialog = def;
        combo = comboBox;
        model = mdl;
    }

    /**
     * Insertion only ever enables OK and removal only disables it; changedUpdate sets it either
     * way. Whitespace-only text counts as empty.
     */
    public void insertUpdate(DocumentEvent e) {
    	if (!dialog.urlField.getText().trim().isEmpty()) {
    		dialog.okButton.setEnabled(true);
        }
        refreshSuggestions();
    }

    public void removeUpdate(DocumentEvent e) {
    	if (dialog.urlField.getText().trim().isEmpty()) {
    		dialog.okButton.setEnabled(false);
        }
        refreshSuggestions();
    }

    public void changedUpdate(DocumentEvent e) {
    	dialog.okButton.setEnabled(!dialog.urlField.getText().trim().isEmpty());
        refreshSuggestions();
    }

    /**
     * update the combo based on the text that was entered in the editor
     */
    private void refreshSuggestions() {

        String text;
        StartRecordingDialog.setAdjusting(combo, true);
        model.removeAllElements();
        text = dialog.urlField.getText();
        if (!text.isEmpty()) {
            model.addElement(text);
            for (String element : StartRecordingDialog.recentUrls) {
                if (element.toLowerCase().contains(text.toLowerCase()) || text.toLowerCase().contains(element.toLowerCase())) {
                    model.addElement(element);
                }
            }
        }
        combo.setPopupVisible(model.getSize() > 0);
        StartRecordingDialog.setAdjusting(combo, false);
    }
}
