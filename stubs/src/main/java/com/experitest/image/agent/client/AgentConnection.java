// Stand-in for the maker's automation agent library: AgentConnection.
package com.experitest.image.agent.client;

public enum AgentConnection {
    ;
}
