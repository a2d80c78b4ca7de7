package talberen;

import java.awt.Image;
import java.util.List;

import javax.swing.JFrame;

/**
 * An invisible frame that owns a dialog shown before the main window, so the dialog gets a task
 * bar entry with the given title and icons.
 */
class OwnerFrame extends JFrame {

    OwnerFrame(String title, List<Image> icons) {
        super(title);
        setIconImages(icons);
        // Must come before the frame is made displayable, or Swing throws
        // IllegalComponentStateException.
        setUndecorated(true);
        setLocationRelativeTo(null);
    }
}
