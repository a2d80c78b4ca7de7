// Stand-in for the maker's iOS bridge: the control connection to one iOS device.
package com.experitest.image.agent.iphone.iosbridge;

public class IosBridgeClient {

    private final String serialNumber;

    public IosBridgeClient(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
