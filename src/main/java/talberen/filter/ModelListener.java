package talberen.filter;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Keeps the panel on the last row as the log grows.
 */
class ModelListener implements ListDataListener
{
    final FilterPanel panel;

    ModelListener(FilterPanel panel)
    {
        this.panel = panel;
    }

    /**
     * Additions and content changes both scroll to the last row. Removals leave the view where it
     * is.
     */
    public void intervalAdded(ListDataEvent e)
    {
        panel.scrollToLastLater();
    }

    public void intervalRemoved(ListDataEvent e)
    {
    }

    public void contentsChanged(ListDataEvent e)
    {
        panel.scrollToLastLater();
    }
}
