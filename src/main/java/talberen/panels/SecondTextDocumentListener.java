/*
 * Keeps the element's iOS locator equal to the iOS field text.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class SecondTextDocumentListener implements DocumentListener
{
    final ElementDialog dialog;

    SecondTextDocumentListener(ElementDialog dialog)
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

    /**
     * Runs on each insert, remove or attribute change and copies the whole text; nameChanged is
     * not set.
     */
    void process()
    {
        dialog.getElement().setIosLocator(dialog.iosField.getText());
    }
}
