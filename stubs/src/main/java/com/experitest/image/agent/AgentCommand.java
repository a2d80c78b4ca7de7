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
    DARK_MODE("{dark mode}"),
    LIGHT_MODE("{light mode}"),
    a("{home}"),
    b("{menu}"),
    d("{rotate}"),
    f("{back}");

    private final String command;

    AgentCommand() {
        this(null);
    }

    AgentCommand(String command) {
        this.command = command;
    }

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

    /**
     * The device command of a device button's function (Home, Menu, Rotate, Back, dark or light mode); null for the
     * others, which take arguments.
     */
    @Override
    public String getCommand() {
        return command;
    }
}
