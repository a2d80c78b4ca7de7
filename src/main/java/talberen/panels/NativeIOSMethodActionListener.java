/*
 * Switches the element's iOS property to the combo's choice and shows that property's value in the
 * iOS field.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeIOSMethodActionListener implements ActionListener
{
    final ElementDialog dialog;

    NativeIOSMethodActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("nativeIOSMethodCombo", this);
        // A null selection becomes the text "null" through String.valueOf.
        dialog.getElement().setIosProperty(String.valueOf(dialog.iosCombo.getSelectedItem()));
        dialog.iosField.setText(dialog.getElement().getIosValue());
    }
}
