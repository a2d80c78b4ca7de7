// Stand-in for the maker's device library: told when a device gets or loses an app in the foreground.
package com.experitest.device.state;

import com.experitest.device.Device;

public interface ForegroundListener {
    void onForegroundChanged(Device device, boolean newForeground);
}
