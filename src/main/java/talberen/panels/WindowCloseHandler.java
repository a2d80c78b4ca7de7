/*
 * Cleans up after the screen frame window has closed. It marks the screen state closed, closes the
 * screen window, releases the frame if releaseOnClose is set, then starts a delayed refresh
 * thread.
 */
package talberen.panels;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class WindowCloseHandler extends WindowAdapter
{
    final ScreenFramePanel frame;

    WindowCloseHandler(ScreenFramePanel frame)
    {
        this.frame = frame;
    }

    @Override
    public void windowClosed(WindowEvent event)
    {
        com.experitest.device.support.screen.ScreenState.setOpen(false);
        if (frame.screenWindow != null)
        {
            frame.screenWindow.close();
        }
        if (frame.releaseOnClose)
        {
            frame.release();
        }
        new DelayedRefreshThread(this).start();
    }
}
