/*
 * Handles Browse in the Android signing dialog. It opens a file chooser that starts in the user's
 * home folder. When the user approves a file, it stores that file in the dialog and shows its
 * absolute path in the path combo.
 */
package talberen;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Lets the user pick the keystore file and puts its path in the path box.
 */
class BrowseKeystoreListener implements ActionListener {

    final AndroidSignDialog dialog;

    BrowseKeystoreListener(AndroidSignDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("browseButton", this);
        JFileChooser chooser = FileChooserUtils.createFileChooser("android.keystore.path", System.getProperty("user.home"), false);
        // Only files can be chosen, so the stored keystore is never a folder.
        chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // On cancel or error nothing changes, so the previous file and path stay.
        if (chooser.showOpenDialog(dialog) == JFileChooser.APPROVE_OPTION) {
            dialog.keystoreFile = chooser.getSelectedFile();
            dialog.keystorePathBox.setSelectedItem(dialog.keystoreFile.getAbsolutePath());
        }
    }
}
