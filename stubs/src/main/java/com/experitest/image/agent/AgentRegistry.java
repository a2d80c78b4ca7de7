// Stand-in for the maker's automation agent library: the platform agents started in this studio, closed together at exit.
package com.experitest.image.agent;

import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.log4j.Logger;

public class AgentRegistry {
    private static final Logger log = Logger.getLogger(AgentRegistry.class);
    private static final AgentRegistry instance = new AgentRegistry();

    private final List<Closeable> agents = new CopyOnWriteArrayList<>();

    public static AgentRegistry getInstance() {
        return instance;
    }

    public void register(Closeable agent) {
        agents.add(agent);
    }

    public void close() {
        for (Closeable agent : agents) {
            try {
                agent.close();
            } catch (IOException e) {
                log.warn("Cannot close agent " + agent, e);
            }
        }
        agents.clear();
    }
}
