/*
 * Mirrors a toggle's state onto the device's always-on-top flag and its screen window, and skips
 * the event when the flag already matches.
 */
package talberen.panels;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AlwaysOnTopListener implements ItemListener
{
    final ScreenFramePanel panel;

    AlwaysOnTopListener(ScreenFramePanel screenFramePanel)
    {
        panel = screenFramePanel;
    }

    public void itemStateChanged(ItemEvent e)
    {
        // Compares against ItemEvent.SELECTED, so a deselect event gives false.
        boolean checked = 1 == e.getStateChange();
        if (panel.device.isAlwaysOnTop() == checked)
            return;
        com.experitest.device.ScreenWindow window = panel.device.getWindow();
        // When the device has no window, neither the flag nor a window changes.
        if (window != null)
        {
            panel.device.setAlwaysOnTop(checked);
            window.setAlwaysOnTop(checked);
        }
    }
}
