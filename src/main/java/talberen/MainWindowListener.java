/*
 * Closing the main window always runs the shared ExitAction, passing it a null event.
 */
package talberen;

import talberen.actions.ExitAction;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowListener extends WindowAdapter {
    final TalbeRenApp app;

    MainWindowListener(TalbeRenApp app) {
        this.app = app;
    }

    public void windowClosing(WindowEvent evt) {
        boolean exit = true;
        if(exit)
            ExitAction.getInstance().actionPerformed(null);
    }
}
