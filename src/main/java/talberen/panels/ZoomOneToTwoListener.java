/*
 * Handles the image edit dialog's zoom-by-two button. It logs the click under the button's name
 * and passes a factor of 2.0 to the image canvas's zoom.
 */
package talberen.panels;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOneToTwoListener implements ActionListener {
    final ImageEditDialog dialog;

    ZoomOneToTwoListener(ImageEditDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent arg0) {
        TalbeRenAction.logAction("zoomOneToTwoButton", this);
        this.dialog.imageCanvas.zoom(2.0D);
    }
}
