// Stand-in for the maker's automation agent library: AgentClient.
package com.experitest.image.agent.client;

public class AgentClient {
}
