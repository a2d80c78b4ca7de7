/*
 * Logs the press, then closes the element dialog as cancelled; the flag is set before dispose so
 * that code reading the dialog afterwards sees it.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelButtonListener implements ActionListener
{
    final ElementDialog panel;

    CancelButtonListener(ElementDialog elementPanel)
    {
        panel = elementPanel;
    }

    public void actionPerformed(ActionEvent e)
    {
        TalbeRenAction.logAction("cancelButton", this);
        panel.cancelled = true;
        panel.dispose();
    }
}
