/*
 * Copies the regexp checkbox state onto the element each time the box is toggled, after logging
 * the action.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RegexpActionListener implements ActionListener
{
    final ElementDialog dialog;

    RegexpActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("regexpCheckBox", this);
        // nameChanged is not set.
        dialog.getElement().setRegexp(dialog.regexCheckBox.isSelected());
    }
}
