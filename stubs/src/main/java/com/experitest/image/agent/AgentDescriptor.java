// Stand-in for the maker's automation agent library: an agent as the user knows it, by its display name.
package com.experitest.image.agent;

public interface AgentDescriptor {

    String getDisplayName();
}
