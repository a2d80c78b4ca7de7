/*
 * Debounces resize events on the screen frame panel. The first event may snap the panel to the
 * screen window's target size. Every later event starts or restarts the shared resize timer, so
 * its action fires only once resizing pauses.
 */
package talberen.panels;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ComponentResizeHandler extends ComponentAdapter
{
    final ScreenFramePanel frame;

    ComponentResizeHandler(ScreenFramePanel frame)
    {
        this.frame = frame;
    }

    @Override
    public void componentResized(ComponentEvent event)
    {
        if (frame.firstTime)
        {
            if ((frame.screenWindow != null) && (frame.screenWindow.getTargetSize() != null) && !frame.screenWindow.getSize().equals(frame.screenWindow.getTargetSize()))
            {
                frame.fitToTarget();
            }
            else
            {
                frame.resizeTimer.start();
            }
            // Cleared after the first event, so the fit-to-target check runs only once.
            frame.firstTime = false;
        }
        else
        {
            if (frame.resizeTimer.isRunning())
            {
                frame.resizeTimer.restart();
            }
            else
            {
                frame.resizeTimer.start();
            }
        }
    }
}
