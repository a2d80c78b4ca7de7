/*
 * Moves the element on to its next image and refreshes the dialog from the element.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextImageActionListener implements ActionListener
{
    final ElementDialog dialog;

    NextImageActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("imageNextButton", this);
        // The index changes first, so the two calls below see the new image.
        dialog.getElement().setImageIndex(dialog.getElement().getImageIndex() + 1);
        dialog.actionPerformed(null);
        dialog.populateFields(dialog.getElement());
    }
}
