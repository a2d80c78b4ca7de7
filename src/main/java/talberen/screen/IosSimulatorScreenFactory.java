/*
 * Reports IosSimulatorScreen as the screen class and creates one per device.
 */
package talberen.screen;

import com.experitest.device.Device;
import com.experitest.device.DeviceScreen;
import com.experitest.device.ScreenFactory;

final class IosSimulatorScreenFactory implements ScreenFactory
{
    @Override
    public Class<? extends DeviceScreen> getScreenClass()
    {
        return IosSimulatorScreen.class;
    }

    @Override
    public DeviceScreen createScreen(Device device)
    {
        // The screen's constructor casts the device, so any other device type fails here.
        return new IosSimulatorScreen(device);
    }
}
