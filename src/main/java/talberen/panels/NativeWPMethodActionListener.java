/*
 * Switches the element's windows phone property to the combo's choice and shows that property's
 * value in the windows phone field.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NativeWPMethodActionListener implements ActionListener
{
    final ElementDialog dialog;

    NativeWPMethodActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("nativeWPMethodCombo", this);
        // A null selection becomes the text "null" through String.valueOf.
        dialog.getElement().setWindowsPhoneProperty(String.valueOf(dialog.windowsPhoneCombo.getSelectedItem()));
        dialog.windowsPhoneField.setText(dialog.getElement().getWindowsPhoneValue());
    }
}
