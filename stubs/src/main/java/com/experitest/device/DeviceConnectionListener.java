// Stand-in for the maker's device library: told when a device's control connection (the iOS
// bridge) comes or goes.
package com.experitest.device;

import com.experitest.image.agent.iphone.iosbridge.IosBridgeClient;

public interface DeviceConnectionListener {
    void onControlConnected(IosBridgeClient control);

    void onControlDisconnected(IosBridgeClient control);
}
