/*
 * Records the platform and serial number of the device selected in the devices table. It reads
 * them once, when the object is built, and later changes to the selection are not seen.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.device.Device;
import com.experitest.device.DeviceType;
import talberen.panels.DevicesTable;

import java.util.regex.Pattern;

class DeviceTarget {
    public String serialNumber;
    private DevicePlatform platform = DevicePlatform.UNKNOWN;
    boolean isAndroid() {
        return platform == DevicePlatform.ANDROID;
    }
    boolean isIOS() {
        return platform == DevicePlatform.IOS;
    }
    private static final Pattern serialPattern = Pattern.compile("@serialnumber='(.*)'");

    public DeviceTarget() {
        Device dev = DevicesTable.getInstance().getSelectedDevice();
        // With no selected device the target falls back to Android with an empty serial, so after
        // construction the platform is Android or iOS. Any device type other than Android is
        // treated as iOS.
        platform = DevicePlatform.ANDROID;
        serialNumber = "";
        if (dev != null) {
            platform = (DeviceType.ANDROID == dev.getDeviceType()) ? DevicePlatform.ANDROID : DevicePlatform.IOS;
            serialNumber = dev.getDeviceInfo().getSerialNumber();
        }
    }
}
