package talberen;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Shows the whole chosen keystore path as the path box's tooltip.
 */
class KeystorePathTooltipListener implements ActionListener {

    final AndroidSignDialog dialog;

    KeystorePathTooltipListener(AndroidSignDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        Object path = dialog.keystorePathBox.getSelectedItem();
        // Clears the tooltip when nothing is selected; otherwise shows the whole path, which the
        // box may cut short.
        dialog.keystorePathBox.setToolTipText(path == null ? null : path.toString());
    }
}
