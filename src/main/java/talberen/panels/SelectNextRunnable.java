/*
 * Refreshes the action's element dialog with the element that the table model reports as current
 * at the moment this runs.
 */
package talberen.panels;

class SelectNextRunnable implements Runnable
{
    final com.experitest.talberen.model.ElementsTableModel m;
    final SelectNextAction action;

    SelectNextRunnable(SelectNextAction selectnextaction, com.experitest.talberen.model.ElementsTableModel o)
    {
        action = selectnextaction;
        m = o;
    }

    public void run()
    {
        action.panel.refresh(m.getCurrent());
    }
}
