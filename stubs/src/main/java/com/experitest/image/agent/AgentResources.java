// Stand-in for the maker's automation agent library: the class whose class loader finds the agent's resources.
package com.experitest.image.agent;

public class AgentResources {
}
