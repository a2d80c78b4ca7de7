/*
 * Handles the image edit dialog's one-to-one zoom button. It logs the click under the button's
 * name and passes a factor of 1.0 to the image canvas's zoom.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToOneListener implements ActionListener {
    final ImageEditDialog dialog;

    ZoomOneToOneListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent arg0) {
        TalbeRenAction.logAction("zoomOneToOneButton", this);
        this.dialog.imageCanvas.zoom(1.0D);
    }
}
