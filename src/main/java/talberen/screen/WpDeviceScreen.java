/*
 * Provides the screen for a WPDevice. initScreen creates a WPScreenDialog, then initialises,
 * titles, stores and attaches it, and centres it over the main application frame. The dialog is
 * shown only when the serial check returns TRUE; otherwise the interruption is logged through
 * WPDevice's logger.
 */
package talberen.screen;

import com.experitest.device.Device;
import com.experitest.device.Device;
import com.experitest.image.agent.wp.WPScreenDialog;
import com.experitest.image.agent.wp.WPDevice;
import com.experitest.utils.PlayAction;

import talberen.app.controller.ApplicationController;

public class WpDeviceScreen extends DeviceScreenBase
{
    private WPDevice device;

    public WpDeviceScreen(WPDevice device)
    {
        this.device = device;
    }

    @Override
    public void onScreenCreated()
    {
        // Nothing to do
    }

    @Override
    public void onScreenDisposed()
    {
        // Nothing to do
    }

    protected Device getDeviceHandle()
    {
        return device;
    }

    public void initScreen()
    {
        WPScreenDialog dialog = new WPScreenDialog(device);
        dialog.init(device);
        dialog.setTitle(device.getDeviceInfo().toString());
        // Stored after init and setTitle, so a failure in either one leaves the previous screen in
        // place.
        setScreen(dialog);
        dialog.attach(device);

        dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());

        // A null or false result from checkSerial leaves the dialog hidden.
        if (Boolean.TRUE.equals(PlayAction.checkSerial(device.getDeviceInfo().getSerialNumber())))
        {
            dialog.setVisible(true);
        }
        else
        {
            WPDevice._log.info("Opening reflection was interrupted");
        }
    }

    public void onPortUiInit()
    {
    }

    @Override
    protected Device getDevice()
    {
        return getDeviceHandle();
    }

}
