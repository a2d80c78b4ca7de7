/*
 * Tracks row selection in the image-selection table. When a row is selected, it enables the OK
 * button and stores that row's `ImageItem` in the dialog.
 */
package talberen;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ImageSelectionListener implements ListSelectionListener {
    final ImageSelectDialog dialog;

    ImageSelectionListener(ImageSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        int row = lsm.getLeadSelectionIndex();
        // A lead index of -1 means no row is selected. In that case the OK state and the chosen
        // image are left as they were.
        if (row != -1) {
            dialog.okButton.setEnabled(true);
            dialog.image = dialog.tableModel.getImageItem(row);
        }
    }
}
