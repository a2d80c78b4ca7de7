/*
 * Moves the element dialog to the previous element of the shared elements table model, first
 * asking about saving if the dialog can save. Cancel stops the move, Yes saves and then moves, and
 * No moves without saving. The dialog is refreshed with the new current element on a later
 * event-queue turn through SelectPrevRunnable.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

class SelectPrevAction extends TalbeRenAction
{
    final ElementDialog panel;

    public SelectPrevAction(ElementDialog elementPanel)
    {
        super(Messages.getString("selectPrevious.Object.Action.text"), "SelectPrevObjectAction");
        panel = elementPanel;
        putValue(javax.swing.Action.SHORT_DESCRIPTION, getName());
        setEnabled(false);
    }

    @Override
    public void performAction(ActionEvent e)
    {
        // Starts as NO_OPTION, so when there is nothing to save the move goes ahead with no
        // prompt.
        int result = JOptionPane.NO_OPTION;
        com.experitest.talberen.model.ElementsTableModel m = com.experitest.talberen.model.ElementsTableModel.getInstance();
        if (panel.canSave())
            result = MessageDialogs.showConfirmDialog("Save changes?", "Confirm Navigation", JOptionPane.YES_NO_CANCEL_OPTION);
        if (result != JOptionPane.CANCEL_OPTION)
        {
            if (result == JOptionPane.YES_OPTION)
                panel.saveChanges();

            m.previous();

            // Set the selected object.
            SwingUtilities.invokeLater(new SelectPrevRunnable(this, m));
        }
    }
}
