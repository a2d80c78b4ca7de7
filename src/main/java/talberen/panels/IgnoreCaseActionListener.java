/*
 * Copies the ignore-case checkbox state onto the element each time the box is toggled, after
 * logging the action.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class IgnoreCaseActionListener implements ActionListener
{
    final ElementDialog dialog;

    IgnoreCaseActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("ignoreCaseCheckBox", this);
        // nameChanged is left untouched.
        dialog.getElement().setIgnoreCase(dialog.ignoreCaseCheckBox.isSelected());
    }
}
