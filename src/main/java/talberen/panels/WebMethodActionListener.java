/*
 * Switches the element's web property to the combo's choice. It then makes the locator stored for
 * that property the current web locator and the field text.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WebMethodActionListener implements ActionListener
{
    final ElementDialog dialog;

    WebMethodActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("webMethodCombo", this);
        dialog.getElement().setWebProperty(String.valueOf(dialog.webCombo.getSelectedItem()));
        // Looked up after setWebProperty, so getWebProperty returns the new choice.
        String locator = dialog.getElement().getWebLocator(dialog.getElement().getWebProperty());
        dialog.getElement().setWebLocator(locator);
        dialog.webField.setText(locator);
    }
}
