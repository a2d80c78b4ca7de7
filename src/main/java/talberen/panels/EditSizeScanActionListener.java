/*
 * Opens the size tolerance editor on the element's image model, filled with its current max, min
 * and tolerance, and writes the edited values back.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class EditSizeScanActionListener implements ActionListener
{
    final ElementDialog dialog;

    EditSizeScanActionListener(ElementDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent event)
    {
        TalbeRenAction.logAction("editSizeScanButton", this);
        SizeToleranceDialog sizeToleranceDialog = new SizeToleranceDialog(
            ApplicationController.getInstance().getFrame(),
            dialog.getElement().getImageModel().getMax(),
            dialog.getElement().getImageModel().getMin(),
            dialog.getElement().getImageModel().getSizeTolerance());
        sizeToleranceDialog.setVisible(true);
        // Results are read as soon as setVisible returns. If the dialog reports expired, the model
        // is left as it was. The dialog's jumps value becomes the model's size tolerance.
        if (!sizeToleranceDialog.isExpired())
        {
            dialog.getElement().getImageModel().setMax(sizeToleranceDialog.getMax());
            dialog.getElement().getImageModel().setMin(sizeToleranceDialog.getMin());
            dialog.getElement().getImageModel().setSizeTolerance(sizeToleranceDialog.getJumps());
            dialog.nameChanged = true;
        }
    }
}
