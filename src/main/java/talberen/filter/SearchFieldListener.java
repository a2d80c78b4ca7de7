package talberen.filter;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

// Listener for the search field which gets notified whenever the text changes.
class SearchFieldListener implements DocumentListener
{
    final FilterPanel panel;

    SearchFieldListener(FilterPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Every kind of document change, including attribute changes, applies the search text again.
     */
    public void removeUpdate(DocumentEvent e)
    {
        panel.applySearchText();
    }

    public void insertUpdate(DocumentEvent e)
    {
        panel.applySearchText();
    }

    public void changedUpdate(DocumentEvent e)
    {
        panel.applySearchText();
    }
}
