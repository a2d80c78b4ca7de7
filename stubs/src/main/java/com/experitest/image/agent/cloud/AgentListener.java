// Stand-in for the maker's cloud agent library: told when cloud devices come and go and when a device is reserved or released.
package com.experitest.image.agent.cloud;

import com.experitest.device.DeviceInfo;

public interface AgentListener {

    void onAgentRemoved(String id, AgentEvent event);

    void onAgentAdded(String id, AgentEvent event);

    void onDeviceReserved(DeviceInfo info);

    void onDeviceReleased(DeviceInfo info);
}
