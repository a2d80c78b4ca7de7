/*
 * Copies the text value field into the element's expected text after every insert, remove or
 * attribute change, so the element tracks the field as it is edited.
 */
package talberen.panels;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class TextChangeListener implements DocumentListener
{
    final ElementDialog panel;

    TextChangeListener(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void removeUpdate(DocumentEvent e)
    {
        panel.getElement().setExpectedText(panel.textValueField.getText());
    }

    public void insertUpdate(DocumentEvent e)
    {
        panel.getElement().setExpectedText(panel.textValueField.getText());
    }

    public void changedUpdate(DocumentEvent e)
    {
        panel.getElement().setExpectedText(panel.textValueField.getText());
    }
}
