/*
 * Revalidates the name whenever the name document changes, passing false as the second argument in
 * every case.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NameDocumentListener implements DocumentListener
{
    final ElementDialog dialog;

    NameDocumentListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void changedUpdate(DocumentEvent event)
    {
        // The value checked is the element's stored name, read from the element rather than from
        // the document text.
        dialog.validateName(dialog.getElement().getName(), false);
    }

    @Override
    public void insertUpdate(DocumentEvent event)
    {
        dialog.validateName(dialog.getElement().getName(), false);
    }

    @Override
    public void removeUpdate(DocumentEvent event)
    {
        dialog.validateName(dialog.getElement().getName(), false);
    }
}
