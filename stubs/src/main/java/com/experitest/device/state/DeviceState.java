// Stand-in for the maker's device library: DeviceState, what a device was seen as at one moment.
package com.experitest.device.state;

public class DeviceState {

    private final boolean connected;

    public DeviceState(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
