package talberen.screen;

import com.experitest.device.ScreenWindow;

/**
 * Brings the screen window of an already opened device back into view.
 */
class ReopenScreenTask implements Runnable
{
    final DeviceScreenBase owner;

    ReopenScreenTask(DeviceScreenBase owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        ScreenWindow window = owner.getScreen();
        // If the screen has no window yet, there is nothing to reopen and the task does nothing.
        if (window == null)
        {
            return;
        }
        // The window is shown first, then raised.
        window.setVisible(true);
        window.toFront();
    }
}
