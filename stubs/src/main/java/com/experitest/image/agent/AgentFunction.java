// Stand-in for the maker's automation agent library: a function of the agent that a device button offers.
package com.experitest.image.agent;

import com.experitest.device.DeviceType;

public interface AgentFunction {

    /** The device types the function works on; null for every type. */
    DeviceType[] getDeviceTypes();

    /** The message key of the function's name. */
    String getKey();

    /** The icon's resource path. */
    String getIconPath();

    /** The device command that runs the function (see Device.sendCommand). */
    String getCommand();
}
