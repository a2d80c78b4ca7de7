/*
 * Toggles the panel's frozen flag on each Freeze click, then recomputes whether the controller
 * should filter.
 */
package talberen.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FreezeListener implements ActionListener
{
    final FilterPanel panel;

    FreezeListener(FilterPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Flip the frozen status.
        panel.frozen = !panel.frozen;
        panel.updateFilterState();
    }
}
