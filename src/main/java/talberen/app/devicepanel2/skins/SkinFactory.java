/*
 * Picks the skin panel for a device from its type and builds a new panel on each call.
 */
package talberen.app.devicepanel2.skins;

import com.experitest.device.Device;

import talberen.app.devicepanel2.DeviceSkinPanel;

public class SkinFactory {
    public static DeviceSkinPanel create(Device device) {
        // Plain ANDROID gets the back/menu/home skin, the listed Android variants get the
        // home-only skin, and the iOS types get the iOS skin. Any other type throws
        // IllegalStateException.
        switch (device.getDeviceType()) {
            case ANDROID:
                return new AndroidSkin(device);
            case IOS:
            case IPHONE:
            case IPAD:
                return new IosSkin(device);
            case ANDROID_TABLET:
            case ANDROID_PHONE:
            case ANDROID_EMULATOR:
            case ANDROID_WATCH:
            case ANDROID_TV:
                return new AndroidMainSkin(device);
            default:
                throw new IllegalStateException("Device skin is not supported");
        }
    }
}
