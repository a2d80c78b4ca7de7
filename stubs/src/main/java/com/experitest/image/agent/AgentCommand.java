// Stand-in for the maker's automation agent library: the commands the agent runs on a device.
package com.experitest.image.agent;

import com.experitest.device.DeviceType;

public enum AgentCommand implements AgentFunction {
    INSTALL_APP,
    UNINSTALL_APP,
    LAUNCH_APP,
    OPEN_URL,
    PUSH_FILE,
    PULL_FILE,
    SET_LOCATION,
    DARK_MODE,
    LIGHT_MODE,
    a,
    b,
    d,
    f;

    /** Every command works on every device type. */
    @Override
    public DeviceType[] getDeviceTypes() {
        return null;
    }

    @Override
    public String getKey() {
        return "agentCommand." + name();
    }

    @Override
    public String getIconPath() {
        return "/talberen/resources/agent_" + name().toLowerCase();
    }
}
