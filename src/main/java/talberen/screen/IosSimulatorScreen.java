/*
 * Provides the screen for an iOS simulator. The constructor takes a generic Device and casts it to
 * IosSimulatorDevice. initScreen creates an IphoneScreenWindow, then initialises, titles, stores
 * and attaches it, and shows it with no serial or flag check. createFactory hands out a factory
 * that builds these screens.
 */
package talberen.screen;

import com.experitest.device.Device;
import com.experitest.device.Device;
import com.experitest.device.ios.IosSimulatorDevice;
import com.experitest.device.ScreenFactory;
import com.experitest.image.agent.appiphone.IphoneScreenWindow;

public class IosSimulatorScreen extends DeviceScreenBase
{
    private final IosSimulatorDevice device;

    /**
     * Throws ClassCastException when the device is not an IosSimulatorDevice.
     */
    public IosSimulatorScreen(Device device)
    {
        this.device = (IosSimulatorDevice)device;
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

    public void initScreen()
    {
        final IphoneScreenWindow iphoneScreenWindow = new IphoneScreenWindow((Device) device);
        iphoneScreenWindow.init(device.getHandle(), device);
        iphoneScreenWindow.setTitle(device.getDeviceInfo().toString());
        setScreen(iphoneScreenWindow);

        iphoneScreenWindow.attach(device);
        // Unlike the other screens, this window is shown with no PlayAction.checkSerial check.
        iphoneScreenWindow.setVisible(true);
    }

    public void onPortUiInit()
    {
       // Always throws, so callers must not invoke this hook for simulators.
       throw new UnsupportedOperationException("portUiInit not implemented for IosSimulator");
    }

    @Override
    protected Device getDevice()
    {
        return device;
    }

    public static ScreenFactory createFactory()
    {
        return new IosSimulatorScreenFactory();
    }
}
