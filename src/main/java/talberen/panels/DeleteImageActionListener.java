/*
 * Deletes the element's current image once the user confirms, then refreshes the element dialog
 * and marks it changed.
 */
package talberen.panels;

import com.experitest.utils.Messages;

import talberen.MessageDialogs;
import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

class DeleteImageActionListener implements ActionListener
{
    final ElementDialog dialog;

    DeleteImageActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("imageDeleteButton", this);
        // Only OK goes ahead; Cancel or closing the confirm dialog leaves the image in place.
        if (MessageDialogs.showConfirmDialog(Messages.getString("elementDialog.DeleteImageDialog.message", new Object[0]), Messages.getString("elementDialog.DeleteImageDialog.title", new Object[0]), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
        {
            dialog.getElement().deleteCurrentImage();
            // The dialog updates first, then its fields are reloaded from the element so they show
            // the image that is now current.
            dialog.actionPerformed(null);
            dialog.populateFields(dialog.getElement());
            dialog.nameChanged = true;
        }
    }
}
