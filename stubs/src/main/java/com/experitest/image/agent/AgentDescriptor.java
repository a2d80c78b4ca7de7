// Stand-in for the maker's automation agent library: AgentDescriptor.
package com.experitest.image.agent;

public interface AgentDescriptor {
}
