/*
 * Handles the image edit dialog's zoom-by-four button. It logs the click under the button's name
 * and passes a factor of 4.0 to the image canvas's zoom.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToFourListener implements ActionListener {
    final ImageEditDialog dialog;

    ZoomOneToFourListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent arg0) {
        TalbeRenAction.logAction("zoomOneToFourButton", this);
        this.dialog.imageCanvas.zoom(4.0D);
    }
}
