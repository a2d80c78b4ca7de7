/*
 * Provides the screen for a BBDevice. initScreen creates a ReflectionDialog and stores it as the
 * screen before initialising it. It then titles and attaches the dialog and centres it over the
 * main application frame. The dialog is shown only when the serial check returns TRUE; otherwise
 * the interruption is logged through BBDevice's logger.
 */
package talberen.screen;

import com.experitest.device.Device;
import com.experitest.device.Device;
import com.experitest.image.agent.bb.BBDevice;
import com.experitest.image.agent.bb.ReflectionDialog;
import com.experitest.utils.PlayAction;

import talberen.app.controller.ApplicationController;

public class ReflectionDeviceScreen extends DeviceScreenBase
{
    private com.experitest.image.agent.bb.BBDevice device;

    public ReflectionDeviceScreen(com.experitest.image.agent.bb.BBDevice device)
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
        ReflectionDialog dialog = new ReflectionDialog(device);
        // The dialog is stored before init, so getScreen returns it even if init or attach throws.
        setScreen(dialog);

        dialog.init(device);
        dialog.setTitle(device.getDeviceInfo().toString());
        dialog.attach(device);

        dialog.setLocationRelativeTo(ApplicationController.getInstance().getFrame());

        // A null or false result from checkSerial leaves the dialog hidden.
        if (Boolean.TRUE.equals(PlayAction.checkSerial(device.getDeviceInfo().getSerialNumber())))
        {
            dialog.setVisible(true);
        }
        else
        {
            BBDevice._log.info("Opening reflection was interrupted");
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
