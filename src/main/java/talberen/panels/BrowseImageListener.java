package talberen.panels;

import com.experitest.image.ImageItem;

import talberen.ImageSelectDialog;
import talberen.actions.TalbeRenAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Listener to open the select image dialog.
 *
 */
class BrowseImageListener implements ActionListener {

    final ZoneElementPanel owner;

    BrowseImageListener(ZoneElementPanel owner) {
        this.owner = owner;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("objBrowsButton", this);
        // Passing true makes the dialog modal, so setVisible below blocks until the user closes it
        // and isConfirmed can be read right after.
        ImageSelectDialog d = new ImageSelectDialog(
                ApplicationController.getInstance().getFrame(), true);
        d.setVisible(true);
        if (d.isConfirmed()) {
            ImageItem previous = owner.syncHelper;
            owner.syncHelper = d.getSelectedImage();
            owner.statusLabel.setIcon(new ImageIcon(owner.syncHelper.getIcon().getImage()));
            // Shift the offset by the position of the selected sync image.
            // The offset of the image picked before is added back, so X and Y are relative to the
            // selected image only; picking one with offset (10, 5) while X=100, Y=50 leaves X=90,
            // Y=45, and picking it again leaves them there.
            int offsetx = (Integer) owner.offsetXSpinner.getValue() + (previous == null ? 0 : previous.getOffset().x);
            int offsety = (Integer) owner.offsetYSpinner.getValue() + (previous == null ? 0 : previous.getOffset().y);
            owner.offsetXSpinner.setValue(offsetx - owner.syncHelper.getOffset().x);
            owner.offsetYSpinner.setValue(offsety - owner.syncHelper.getOffset().y);
            // Passing true here is what turns on the OK button of the owning dialog.
            owner.dialog.updateOkState();
        }
    }
}
