package talberen.app.widget.infra;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;

/**
 * Updates the state of the title bar to match the window state.
 */
public class TitleBarWindowListener extends WindowAdapter {
    final RootDecoration owner;

    protected TitleBarWindowListener( RootDecoration owner ) {
        super();
        this.owner = owner;
    }

    /**
     * The re-maximize is deferred to the event queue so it runs after deiconify has finished.
     */
    public void windowDeiconified( WindowEvent e ) {
        // On macOS with Java 1.7 or later, maximize again a window that was maximized before
        if ( SystemUtils.IS_OS_MAC
                && SystemUtils.isJavaVersionAtLeast( JavaVersion.JAVA_1_7 )
                && owner.maximizedOnMac ) {
            SwingUtilities.invokeLater( new MaximizeTask( this ) );
        }
    }

    /**
     * Activation drives the owner's active/inactive title bar look.
     */
    public void windowActivated(WindowEvent e) {
        owner.setActive(true);
    }

    public void windowDeactivated(WindowEvent e) {
        owner.setActive(false);
    }
}
