package talberen.app.widget.infra;

import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.apache.commons.lang3.JavaVersion;
import org.apache.commons.lang3.SystemUtils;

/**
 * Listens for window and component changes like moves, resizes, state changes (minimized, maximized), and
 * orientation changes and adjusts the window chrome to match.
 */
public class WindowPropertyListener implements PropertyChangeListener {
    final RootDecoration owner;

    protected WindowPropertyListener( RootDecoration owner ) {
        this.owner = owner;
    }

    /**
     * The "state" and "resizable" branches both refresh the button state; only "resizable" also
     * repaints the root pane, and every macOS event also falls through to the maximized-state
     * tracking below.
     */
    public void propertyChange( PropertyChangeEvent e ) {
        String name = e.getPropertyName();
        if ( "resizable".equals( name ) || "state".equals( name ) ) {
            // Sync the title bar buttons with the frame's extended state
            Frame frame = owner.getFrame();
            if ( frame != null )
                owner.updateState( frame.getExtendedState(), true );
            if ( "resizable".equals( name ) )
                owner.getRootPane().repaint();
        } else if ( "title".equals( name ) ) {
            owner.repaint();
        } else if ( "componentOrientation".equals( name ) ) {
            // Flip layout when ComponentOrientation changes
            owner.revalidate();
            owner.repaint();
        } else if ( !SystemUtils.IS_OS_MAC && owner.moved && "windowMaximize".equals( name ) ) {
            // Keep the maximized window inside the screen insets (e.g. the taskbar)
            Frame frame = owner.getFrame();
            if ( frame != null ) {
                GraphicsConfiguration conf = frame.getGraphicsConfiguration();
                Insets screenInsets = Toolkit.getDefaultToolkit().getScreenInsets(conf);
                Rectangle screenBounds = conf.getBounds();
                // Negative insets are clamped to 0 for the origin, but width and height subtract
                // the raw insets, so a 1920x1080 screen with a 40 px bottom taskbar gives bounds
                // 0,0,1920,1040.
                int maxX = Math.max(0, screenInsets.left);
                int maxY = Math.max(0, screenInsets.top);
                int maxW = screenBounds.width - (screenInsets.left + screenInsets.right);
                int maxH = screenBounds.height - (screenInsets.top + screenInsets.bottom);
                frame.setMaximizedBounds(new Rectangle(maxX, maxY, maxW, maxH));
            }
        } else if ( !SystemUtils.IS_OS_MAC && owner.moved && "windowMaximized".equals( name ) ) {
            Frame frame = owner.getFrame();
            if ( frame != null ) {
                Rectangle screenBounds = frame.getGraphicsConfiguration().getBounds();
                if ( frame.getSize().width > screenBounds.width || frame.getSize().height > screenBounds.height ) {
                    // The window outgrew the screen: drop the custom bounds and maximize again
                    owner.moved = false;
                    frame.setMaximizedBounds(null);
                    // Restore before maximize so the frame really changes state and picks up the
                    // cleared maximized bounds.
                    owner.restore();
                    owner.maximize();
                }
            }
        } else if ( !SystemUtils.IS_OS_MAC && "windowMoved".equals( name ) )
            owner.moved = true;

        // Track the maximized state on macOS with Java 1.7 or later
        if ( SystemUtils.IS_OS_MAC && SystemUtils.isJavaVersionAtLeast( JavaVersion.JAVA_1_7 ) ) {
            if ( "windowRestored".equals( name ) ) {
                owner.maximizedOnMac = false;
            } else if ( "windowMaximized".equals( name ) ) {
                owner.maximizedOnMac = true;
            }
        }
    }
}
