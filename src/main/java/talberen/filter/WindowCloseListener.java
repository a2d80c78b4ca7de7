/*
 * Closes the log controller once the dialog window has closed, whether by the title bar or by the
 * Close button.
 */
package talberen.filter;

import com.experitest.talberen.log.DeviceLogController;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloseListener extends WindowAdapter
{
    final DeviceLogController controller;

    WindowCloseListener(DeviceLogController controller)
    {
        this.controller = controller;
    }

    public @Override void windowClosed(WindowEvent ignored)
    {
        controller.close();
    }
}
