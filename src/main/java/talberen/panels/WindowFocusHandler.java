/*
 * Passes the screen frame window's focus gains and losses on to its screen window. Both handlers
 * do nothing while there is no screen window.
 */
package talberen.panels;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

class WindowFocusHandler implements WindowFocusListener
{
    final ScreenFramePanel frame;

    WindowFocusHandler(ScreenFramePanel frame)
    {
        this.frame = frame;
    }

    @Override
    public void windowLostFocus(WindowEvent event)
    {
        if (frame.screenWindow != null)
        {
            frame.screenWindow.setWindowFocused(false);
        }
    }

    @Override
    public void windowGainedFocus(WindowEvent event)
    {
        if (frame.screenWindow != null)
        {
            frame.screenWindow.setWindowFocused(true);
        }
    }
}
