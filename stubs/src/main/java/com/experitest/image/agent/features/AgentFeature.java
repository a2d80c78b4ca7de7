// Stand-in for the maker's automation agent library: the features an agent may have, with the agent
// version that brought each.
package com.experitest.image.agent.features;

public enum AgentFeature {
    APP_LAUNCH("1.0"),
    DEVICE_IMPORT("1.0");

    private final String sinceVersion;

    AgentFeature(String sinceVersion) {
        this.sinceVersion = sinceVersion;
    }

    public String getSinceVersion() {
        return sinceVersion;
    }
}
