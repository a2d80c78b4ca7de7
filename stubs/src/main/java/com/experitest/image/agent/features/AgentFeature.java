// Stand-in for the maker's automation agent library: AgentFeature.
package com.experitest.image.agent.features;

public enum AgentFeature {
    ;
}
