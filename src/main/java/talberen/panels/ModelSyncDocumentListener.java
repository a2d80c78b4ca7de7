/*
 * Writes the web text field into the element as the current web locator, stores it under the web
 * combo's selected property, and marks the dialog changed.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class ModelSyncDocumentListener implements DocumentListener
{
    final ElementDialog dialog;

    ModelSyncDocumentListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void removeUpdate(DocumentEvent event)
    {
        process();
    }

    @Override
    public void insertUpdate(DocumentEvent event)
    {
        process();
    }

    @Override
    public void changedUpdate(DocumentEvent event)
    {
        process();
    }

    void process()
    {
        dialog.getElement().setWebLocator(dialog.webField.getText());
        // The combo must have a selection, because toString is called on it after every keystroke.
        dialog.getElement().putWebLocator(dialog.webCombo.getSelectedItem().toString(), dialog.webField.getText());
        dialog.nameChanged = true;
    }
}
