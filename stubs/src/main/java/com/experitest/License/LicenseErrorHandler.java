// Refusing licence stand-in (the maker's licence client library): shows a licence error in a dialog.
package com.experitest.License;

import com.experitest.licenseutil.LicenseError;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class LicenseErrorHandler {
    private static final Logger _log = Logger.getLogger(LicenseErrorHandler.class);

    /** Logs the error and shows it with its details; when wait is set, returns once the dialog is closed. */
    public static void handle(LicenseError error, boolean wait, String details) {
        _log.error("License error: " + error.getMessage() + (details == null ? "" : " (" + details + ")"));
        if (GraphicsEnvironment.isHeadless())
            return;
        Runnable show = () -> {
            JPanel panel = new JPanel(new BorderLayout(0, 8));
            panel.add(new JLabel(error.getMessage()), BorderLayout.NORTH);
            if (details != null && !details.isEmpty()) {
                JTextArea area = new JTextArea(details);
                area.setEditable(false);
                area.setLineWrap(true);
                area.setWrapStyleWord(true);
                JScrollPane scroll = new JScrollPane(area);
                scroll.setPreferredSize(new Dimension(420, 120));
                panel.add(scroll, BorderLayout.CENTER);
            }
            JOptionPane.showMessageDialog(null, panel, "License Error", JOptionPane.ERROR_MESSAGE);
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else if (wait) {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (InterruptedException | InvocationTargetException e) {
                _log.error("Could not show the license error", e);
            }
        } else {
            SwingUtilities.invokeLater(show);
        }
    }
}
