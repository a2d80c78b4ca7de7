package talberen.filter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Listener for the "In Filter" field which gets notified whenever the text changes.
class FilterFieldListener implements DocumentListener
{
    final FilterPanel panel;

    FilterFieldListener(FilterPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Every kind of document change passes the current text to the controller again, so even an
     * empty text is sent.
     */
    public void removeUpdate(DocumentEvent e)
    {
        panel.applyExportPath();
    }

    public void insertUpdate(DocumentEvent e)
    {
        panel.applyExportPath();
    }

    public void changedUpdate(DocumentEvent e)
    {
        panel.applyExportPath();
    }
}
