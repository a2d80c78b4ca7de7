// Stand-in for the maker's automation agent library: the platform agents made in this studio, closed together at exit.
package com.experitest.image.agent;

import com.experitest.device.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AgentRegistry {
    private static final AgentRegistry instance = new AgentRegistry();

    private final List<Device> agents = new CopyOnWriteArrayList<>();

    public static AgentRegistry getInstance() {
        return instance;
    }

    public void register(Device agent) {
        agents.add(agent);
    }

    /** Closes every agent's device. */
    public void close() {
        for (Device agent : agents) {
            agent.close();
        }
        agents.clear();
    }
}
