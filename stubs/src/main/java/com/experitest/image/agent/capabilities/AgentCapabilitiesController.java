// Stand-in for the maker's automation agent library: AgentCapabilitiesController.
package com.experitest.image.agent.capabilities;

public enum AgentCapabilitiesController {
    ;
}
