/*
 * Refreshes the action's element dialog with the element that the table model reports as current
 * at the moment this runs.
 */
package talberen.panels;

class SelectPrevRunnable implements Runnable
{
    final com.experitest.talberen.model.ElementsTableModel m;
    final SelectPrevAction action;

    SelectPrevRunnable(SelectPrevAction selectprevaction, com.experitest.talberen.model.ElementsTableModel o)
    {
        action = selectprevaction;
        m = o;
    }

    public void run()
    {
        action.panel.refresh(m.getCurrent());
    }
}
