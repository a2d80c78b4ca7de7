/*
 * Scrolls the panel's list to its last row; scrollToLastLater hands it to runOnEdt.
 */
package talberen.filter;

class ScrollTask implements Runnable
{
    final FilterPanel panel;

    ScrollTask(FilterPanel panel)
    {
        this.panel = panel;
    }

    public void run()
    {
        panel.scrollToLast();
    }
}
