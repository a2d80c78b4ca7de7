// Stand-in for the maker's automation agent library: which features the running agent has, by its
// version (agentVersion in ${user.home}/.talberen/agent.properties; the stand-in agent is 1.0).
package com.experitest.image.agent.features;

import com.experitest.image.agent.AgentSettings;

public enum AgentFeatures {
    INSTANCE;

    public String getAgentVersion() {
        return AgentSettings.getAgentVersion();
    }

    /** True when the agent version is at least the version that brought the feature. */
    public boolean supports(String agentVersion, AgentFeature feature) {
        String[] a = agentVersion.split("\\.");
        String[] b = feature.getSinceVersion().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return true;
    }
}
