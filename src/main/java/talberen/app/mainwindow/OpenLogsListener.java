/*
 * Listener that logs the click and opens the application logs folder with the desktop's default
 * file handler.
 */
package talberen.app.mainwindow;

import com.experitest.common.AppPaths;

import talberen.FileChooserUtils;
import talberen.actions.TalbeRenAction;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

class OpenLogsListener implements ActionListener {
    final MainFrame owner;

    OpenLogsListener(MainFrame mainFrame) {
        owner = mainFrame;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("logsFolderItem", this);
        try {
            // The desktop is prepared before opening. Any IOException from opening the folder is
            // caught and ignored, so nothing is shown or logged when it fails.
            FileChooserUtils.prepareDesktop();
            Desktop.getDesktop().open(AppPaths.getLogsFolder());
        } catch (IOException e2) {
        }
    }
}
