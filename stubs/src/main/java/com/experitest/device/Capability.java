// Stand-in for the maker's device library: what an agent on a device can do.
package com.experitest.device;

public enum Capability {
    LAUNCH_AGENT
}
