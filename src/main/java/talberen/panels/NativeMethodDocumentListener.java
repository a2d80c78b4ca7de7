/*
 * Keeps the element's native locator equal to the android field text.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NativeMethodDocumentListener implements DocumentListener
{
    final ElementDialog dialog;

    NativeMethodDocumentListener(ElementDialog dialog)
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
     * Runs on each insert, remove or attribute change and copies the full text, so the locator
     * matches the field after every keystroke.
     */
    void process()
    {
        dialog.getElement().setNativeLocator(dialog.androidField.getText());
    }
}
