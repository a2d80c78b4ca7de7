/*
 * Forwards each Clean button click straight to the panel's log controller and its clean() method.
 */
package talberen.filter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CleanListener implements ActionListener
{
    final FilterPanel panel;

    CleanListener(FilterPanel panel)
    {
        this.panel = panel;
    }

    public void actionPerformed(ActionEvent e)
    {
        panel.controller.clean();
    }
}
