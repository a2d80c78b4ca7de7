package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Marks the panel cancelled and closes it. No changes are saved.
 */
class CancelButtonListener implements ActionListener
{
    final ElementPanel panel;

    CancelButtonListener(ElementPanel elementPanel)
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
