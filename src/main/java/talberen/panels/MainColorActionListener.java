/*
 * Sets the colour chosen in the combo as the image model's main colour and shows it in hex.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MainColorActionListener implements ActionListener
{
    final ElementDialog dialog;

    MainColorActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("mainColorCombo", this);
        int rgb = ((Color)dialog.colorCombo.getSelectedItem()).getRGB();
        // Masking drops alpha, and the hex has no leading zeros: opaque red 0xFFFF0000 shows
        // "0xFF0000", while opaque blue shows "0xFF".
        dialog.colorField.setText("0x" + Integer.toString(rgb & 0xFFFFFF, 16).toUpperCase());
        dialog.getElement().getImageModel().setMainColor(((Color)dialog.colorCombo.getSelectedItem()).getRGB() & 0xFFFFFF);
        dialog.nameChanged = true;
        dialog.updateOkState(true);
    }
}
