// Stand-in for the maker's automation agent library: the local agent, its port and whether it is enabled and running.
package com.experitest.image.agent;

public class AgentManager {
    private static final AgentManager instance = new AgentManager();

    public static AgentManager getInstance() {
        return instance;
    }

    public int getAgentPort() {
        return Integer.parseInt(AgentSettings.get("agentPort", "8889"));
    }

    public void setAgentPort(int port) {
        AgentSettings.set("agentPort", String.valueOf(port));
    }

    public boolean isEnabled() {
        return Boolean.parseBoolean(AgentSettings.get("agentEnabled", "true"));
    }

    public boolean isRunning() {
        return isEnabled() && AgentServer.getInstance().isRunning();
    }

    public void start() {
        AgentServer.getInstance().start();
    }

    public void stop() {
        AgentServer.getInstance().shutDownWebServer();
    }

    public String getStatus() {
        if (!isEnabled()) {
            return "Disabled";
        }
        return isRunning() ? "Running on port " + getAgentPort() : "Stopped";
    }
}
