/*
 * Switches the element's blackberry property to the one chosen in the combo and shows that
 * property's value in the blackberry field.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeBBMethodActionListener implements ActionListener
{
    final ElementDialog dialog;

    NativeBBMethodActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("nativeBBMethodCombo", this);
        // A null selection becomes the text "null" through String.valueOf.
        dialog.getElement().setBlackberryProperty(String.valueOf(dialog.blackberryCombo.getSelectedItem()));
        dialog.blackberryField.setText(dialog.getElement().getBlackberryValue());
    }
}
