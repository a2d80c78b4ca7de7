/*
 * Provides the screen for an AndroidDevice. initScreen picks an ADB emulator window when
 * DeviceTypes resolves the handle to ScriptPlayer.ANDROID and a device window otherwise. It then
 * initialises the window, titles it with the device name, and stores it as the screen. The
 * creation and disposal hooks do nothing.
 */
package talberen.screen;

import com.experitest.device.Device;
import com.experitest.device.ScreenWindow;
import com.experitest.device.ScriptPlayer;
import com.experitest.device.Device;
import com.experitest.device.AndroidDevice;
import com.experitest.device.DeviceTypes;
import com.experitest.image.agent.android.adb.screen.ui.AdbScreenDevice;
import com.experitest.image.agent.android.adb.screen.ui.AdbScreenEmulator;
import com.experitest.image.agent.android.adb.screen.ui.AdbScreenWindow;

import org.apache.log4j.Logger;

public class AndroidDeviceScreen extends DeviceScreenBase
{
    private static final Logger _log = Logger.getLogger(AndroidDeviceScreen.class);
    private AndroidDevice device;


    public AndroidDeviceScreen(AndroidDevice device)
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
    /**
     * getDevice delegates here, so DeviceScreenBase.validateAndOpen works on this AndroidDevice.
     */
    protected Device getDeviceHandle()
    {
        return device;
    }

    public void initScreen()
    {
        ScriptPlayer playerType = DeviceTypes.resolve(device.getHandle());
        AdbScreenWindow screenWindow = null;
        // A null result from resolve falls through to the AdbScreenDevice branch.
        if (playerType != null && playerType.equals(ScriptPlayer.ANDROID))
        {
            screenWindow = new AdbScreenEmulator(device);
        }
        else
        {
            screenWindow = new AdbScreenDevice(device);
        }

        // Initialises the window with the device handle and null as the second argument.
        screenWindow.init(device.getHandle(), null);
        screenWindow.setTitle(device.getName());

        setScreen((ScreenWindow) screenWindow);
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
