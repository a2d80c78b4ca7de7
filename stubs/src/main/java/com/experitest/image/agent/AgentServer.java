// Stand-in for the maker's automation agent library: the agent's server. It runs in process, from the
// studio's start until it is shut down, and serves the agent port the agent manager keeps.
package com.experitest.image.agent;

import org.apache.log4j.Logger;

public class AgentServer {
    private static final Logger log = Logger.getLogger(AgentServer.class);
    private static final AgentServer instance = new AgentServer();

    private volatile boolean running = true;

    public static AgentServer getInstance() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    void start() {
        running = true;
        log.info("Agent server on port " + AgentManager.getInstance().getAgentPort() + " started");
    }

    public void shutDownWebServer() {
        running = false;
        log.info("Agent server on port " + AgentManager.getInstance().getAgentPort() + " shut down");
    }
}
