// Stand-in for the maker's device library: a message naming one Windows Phone device found.
package com.experitest.device.wp.messages;

public class WPDeviceMsg {
    private final String serialNumber;

    public WPDeviceMsg(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSerialNumber() {
        return serialNumber;
    }
}
