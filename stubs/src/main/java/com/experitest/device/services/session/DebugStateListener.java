// Stand-in for the maker's device library: told when an Appium debug session starts or stops.
package com.experitest.device.services.session;

import com.experitest.device.Device;

public interface DebugStateListener {
    void onDebugStart(Device device, DebugState state);

    void onDebugStop(Device device, DebugState state);
}
