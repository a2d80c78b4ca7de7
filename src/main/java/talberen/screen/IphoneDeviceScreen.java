/*
 * Provides the screen for an IphoneDevice. When the device is an IphoneNativeDevice it uses a
 * native screen, and otherwise a reflection window. Both are initialised, titled, stored and
 * attached. Either one is shown only when ExperitestFlags is disabled and the serial check passes,
 * and initScreen then polls for up to 10 seconds until the window reports ready. Any throwable
 * from these steps is rethrown unchanged through sneakyThrow.
 */
package talberen.screen;

import com.experitest.device.Device;
import com.experitest.device.Device;
import com.experitest.device.IphoneDevice;
import com.experitest.config.ExperitestFlags;
import com.experitest.image.agent.appiphone.IphoneScreenWindow;
import com.experitest.image.agent.iphone.IphoneNativeDevice;
import com.experitest.image.agent.iphone.IphoneNativeScreen;
import com.experitest.utils.PlayAction;

import talberen.app.controller.ApplicationController;

import org.apache.log4j.Logger;

public class IphoneDeviceScreen extends DeviceScreenBase
{
    private static final Logger _log = Logger.getLogger(IphoneDeviceScreen.class);
    private IphoneDevice device;

    public IphoneDeviceScreen(IphoneDevice device)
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
        try
        {
            // Casting to Object lets the compiler accept this instanceof test against
            // IphoneNativeDevice.
            if ((Object) device instanceof IphoneNativeDevice) {
                IphoneNativeScreen nativeWindow = new IphoneNativeScreen(device);
                nativeWindow.init(device.getHandle(), device);
                nativeWindow.setTitle(device.getDeviceInfo().toString());
                setScreen(nativeWindow);

                nativeWindow.attach(device);
                // Only the native screen is centred over the main application frame.
                nativeWindow.setLocationRelativeTo(ApplicationController.getInstance().getFrame());

                // When the flags are enabled, the window is not made visible here at all.
                if (!ExperitestFlags.isEnabled())
                {
                    // Boolean.TRUE.equals treats a null result from checkSerial the same as false.
                    if (Boolean.TRUE.equals(PlayAction.checkSerial(device.getDeviceInfo().getSerialNumber())))
                    {
                        nativeWindow.setVisible(true);
                    }
                    else
                    {
                        _log.info("Opening reflection was interrupted");
                    }
                }
                // Polls every 200 ms and gives up after 10 000 ms with no error. Example: if the
                // window becomes ready at 650 ms, the loop exits after the fourth sleep, at about
                // 800 ms.
                long start = System.currentTimeMillis();
                while ((System.currentTimeMillis() - start < 10000) && !nativeWindow.isReady()) {
                    Thread.sleep(200);
                }
            } else {
                IphoneScreenWindow reflectionWindow = new IphoneScreenWindow(device);
                reflectionWindow.init(device.getHandle(), device);
                reflectionWindow.setTitle(device.getDeviceInfo().toString());
                setScreen(reflectionWindow);

                reflectionWindow.attach(device);

                if (!ExperitestFlags.isEnabled())
                {
                    if (Boolean.TRUE.equals(PlayAction.checkSerial(device.getDeviceInfo().getSerialNumber())))
                    {
                        reflectionWindow.setVisible(true);
                    }
                    else
                    {
                        _log.info("Opening reflection was interrupted");
                    }
                }

                // Uses the same 200 ms polling and 10-second limit as the native branch.
                long start = System.currentTimeMillis();
                while ((System.currentTimeMillis() - start < 10000) && (reflectionWindow == null || !reflectionWindow.isReady()))
                {
                    Thread.sleep(200);
                }
            }

        }
        catch (Throwable throwable)
        {
            // Also catches the InterruptedException that Thread.sleep can throw, and passes it on
            // unwrapped even though initScreen declares no checked exceptions.
            throw sneakyThrow(throwable);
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

    // Rethrows the throwable as it is, without wrapping checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
