// Stand-in for the maker's automation agent library: the ways the agent locates an element.
package com.experitest.image.agent;

public enum AgentLocatorType {
    id,
    name,
    xpath,
    className,
    accessibilityId,
    text
}
