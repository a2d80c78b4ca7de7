/*
 * Listener for the how-to menu item that logs the click and opens the "How To" help topic through
 * the shared app settings.
 */
package talberen.app.mainwindow;

import com.experitest.config.ExperitestFlags;
import com.experitest.talberen.model.AppSettings;

import talberen.actions.TalbeRenAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HowToListener implements ActionListener {

    final HowToMenuItem owner;

    HowToListener(HowToMenuItem howToMenuItem) {
        owner = howToMenuItem;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TalbeRenAction.logAction("howToItem", this);
        // When the appiumStudio flag is set, the extra "AS" argument is passed to showHelp;
        // otherwise the one-argument form is used.
        if (!ExperitestFlags.appiumStudio) {
            AppSettings.getInstance().showHelp("How To");
        } else {
            AppSettings.getInstance().showHelp("How To", "AS");
        }

    }
}
