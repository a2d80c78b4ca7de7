// Stand-in for the maker's automation agent library: AgentFeatures.
package com.experitest.image.agent.features;

public enum AgentFeatures {
    ;
}
