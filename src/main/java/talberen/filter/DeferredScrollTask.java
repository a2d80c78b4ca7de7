package talberen.filter;

// A runnable class that may run on a different thread, designed to be given to
// EventQueue.invokeLater().
class DeferredScrollTask implements Runnable
{
    final FilterPanel panel;

    DeferredScrollTask(FilterPanel panel)
    {
        this.panel = panel;
    }

    public void run()
    {
        panel.scrollToLast();
    }
}
