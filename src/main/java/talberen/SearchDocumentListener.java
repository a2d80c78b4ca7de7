/*
 * Keeps the elements table filter in step with the objects dialog's search field. Every insertion,
 * removal or attribute change sends the field's full text to the shared elements table model, so
 * the filter always matches what the field shows.
 */
package talberen;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SearchDocumentListener
        implements DocumentListener {

    final ObjectsDialog dialog;

    SearchDocumentListener(ObjectsDialog objectsDialog) {
        this.dialog = objectsDialog;
    }

    public void removeUpdate(DocumentEvent e) {
        com.experitest.talberen.model.ElementsTableModel
                .getInstance().setFilter(
                        dialog.infoField
                                .getText());
    }

    public void insertUpdate(DocumentEvent e) {
        com.experitest.talberen.model.ElementsTableModel
                .getInstance().setFilter(
                        dialog.infoField
                                .getText());
    }

    /**
     * Attribute changes leave the text as it is, so this applies the same filter again.
     */
    public void changedUpdate(DocumentEvent e) {
        com.experitest.talberen.model.ElementsTableModel
                .getInstance().setFilter(
                        dialog.infoField
                                .getText());
    }

}
