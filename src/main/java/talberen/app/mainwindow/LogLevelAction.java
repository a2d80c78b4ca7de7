/*
 * Menu action that changes the threshold of a named file appender on the root logger, then moves
 * the check icon to the chosen menu item and records that item on the owner frame.
 */
package talberen.app.mainwindow;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenuItem;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;

class LogLevelAction extends AbstractAction {
    final MainFrame owner;
    final Level logLevel;
    final JMenuItem menuItem;

    LogLevelAction(MainFrame mainFrame, Level level, JMenuItem item) {
        owner = mainFrame;

        logLevel = level;
        menuItem = item;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With no appender name, only the menu icons change; otherwise the appender found under
        // that name is cast to FileAppender.
        if (owner.appenderName != null) {
            Logger rootLogger = Logger.getRootLogger();
            FileAppender fileAppender = (FileAppender) rootLogger
                    .getAppender(owner.appenderName);
            fileAppender.setThreshold(logLevel);
        }
        // The old item is cleared before the new one is checked, so choosing the already-active
        // item leaves it checked.
        owner.activeLogLevelItem.setIcon(null);
        menuItem.setIcon(owner.checkIcon);
        owner.activeLogLevelItem = menuItem;
    }
}
