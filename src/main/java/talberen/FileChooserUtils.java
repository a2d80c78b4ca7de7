package talberen;

import java.awt.Desktop;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.prefs.Preferences;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.JTextComponent;

/**
 * Helpers for file choosers, text fields and handing files to the desktop.
 */
public final class FileChooserUtils {

    /**
     * Remembered folders live in this package's user preferences node, one entry per chooser key,
     * so they last across runs.
     */
    private static final Preferences folders = Preferences.userNodeForPackage(FileChooserUtils.class);

    private FileChooserUtils() {
    }

    public static JFileChooser createFileChooser() {
        return new JFileChooser();
    }

    /**
     * A chooser that starts in the folder last approved under the key, else in the given folder,
     * and remembers the folder of the file the user approves. With preview, image files show a
     * thumbnail beside the list.
     */
    public static JFileChooser createFileChooser(final String key, String defaultFolder, boolean preview) {
        final JFileChooser chooser = new JFileChooser();
        String folder = folders.get(key, defaultFolder);
        // A stored path that no longer names a folder is ignored, and the chooser opens in its own
        // default place.
        if (folder != null && new File(folder).isDirectory()) {
            chooser.setCurrentDirectory(new File(folder));
        }
        chooser.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only an approve is remembered; a cancel leaves the stored folder as it was.
                if (JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand())) {
                    File selected = chooser.getSelectedFile();
                    // An approved folder is itself kept; otherwise the folder on show, which holds
                    // the chosen file, is kept.
                    File dir = selected != null && selected.isDirectory() ? selected : chooser.getCurrentDirectory();
                    if (dir != null)
                        folders.put(key, dir.getAbsolutePath());
                }
            }
        });
        if (preview) {
            final JLabel thumbnail = new JLabel();
            thumbnail.setPreferredSize(new java.awt.Dimension(160, 160));
            chooser.setAccessory(thumbnail);
            chooser.addPropertyChangeListener(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY, new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    File file = (File) evt.getNewValue();
                    // Non-files and unreadable images give no thumbnail; ImageIcon reports a width
                    // of zero or less for data it cannot load.
                    ImageIcon icon = file == null || !file.isFile() ? null : new ImageIcon(file.getPath());
                    if (icon == null || icon.getIconWidth() <= 0) {
                        thumbnail.setIcon(null);
                    } else {
                        // The longer side is scaled to 150 pixels and -1 keeps the aspect ratio:
                        // 600x300 becomes 150x75, 300x600 becomes 75x150.
                        thumbnail.setIcon(new ImageIcon(icon.getImage().getScaledInstance(
                            icon.getIconWidth() >= icon.getIconHeight() ? 150 : -1,
                            icon.getIconWidth() >= icon.getIconHeight() ? -1 : 150, Image.SCALE_SMOOTH)));
                    }
                }
            });
        }
        return chooser;
    }

    /**
     * Lists the folder again, so files made since the chooser was built are shown.
     */
    public static void refreshChooser(JFileChooser chooser) {
        chooser.rescanCurrentDirectory();
    }

    /**
     * Selects the whole text when the field gains the focus, so typing replaces it.
     */
    public static void decorateTextField(JTextComponent... fields) {
        for (final JTextComponent field : fields) {
            field.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    field.selectAll();
                }
            });
        }
    }

    public static void configureCombo(JComboBox<?> combo) {
        // Only a text editor component is decorated; any other editor component is left as it is.
        if (combo.getEditor().getEditorComponent() instanceof JTextComponent)
            decorateTextField((JTextComponent) combo.getEditor().getEditorComponent());
    }

    /**
     * Keys typed on a cell go to its editor.
     */
    public static void installDefaults(JTable table) {
        table.setSurrendersFocusOnKeystroke(true);
    }

    /**
     * A read-only HTML pane whose links open in the browser.
     */
    public static JEditorPane createEditorPane() {
        JEditorPane pane = new JEditorPane();
        pane.setContentType("text/html");
        pane.setEditable(false);
        // Not opaque, so the pane shows its parent's background the way a label does.
        pane.setOpaque(false);
        pane.addHyperlinkListener(new HyperlinkListener() {
            public void hyperlinkUpdate(HyperlinkEvent e) {
                // Only a click opens a link; hover events and links whose URL could not be formed
                // are ignored.
                if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getURL() != null) {
                    try {
                        prepareDesktop();
                        Desktop.getDesktop().browse(e.getURL().toURI());
                    } catch (Exception ex) {
                        org.apache.log4j.Logger.getLogger(FileChooserUtils.class).warn("Cannot open " + e.getURL(), ex);
                    }
                }
            }
        });
        return pane;
    }

    /**
     * Fails with an IOException where this system gives no desktop to open files and links with.
     */
    public static void prepareDesktop() throws IOException {
        if (!Desktop.isDesktopSupported())
            throw new IOException("No desktop to open files with on this system");
    }

    /**
     * Hides the toasts on screen and returns them, so they neither cover nor steal the focus from
     * a dialog.
     */
    public static ArrayList<Window> getOpenWindows() {
        ArrayList<Window> toasts = new ArrayList<Window>();
        for (Window window : Window.getWindows()) {
            // Only visible Toast windows are hidden and returned, so restoring shows exactly those
            // again.
            if (window instanceof Toast && window.isVisible()) {
                window.setVisible(false);
                toasts.add(window);
            }
        }
        return toasts;
    }

    public static void restoreOpenWindows(ArrayList<Window> windows) {
        for (Window window : windows) {
            // A toast disposed while hidden is skipped, since setVisible(true) would bring a
            // disposed window back onto the screen.
            if (window.isDisplayable())
                window.setVisible(true);
        }
    }
}
