// Stand-in for the maker's automation agent library: the options kept for an application.
package com.experitest.image.agent.apps;

public enum AppOption {
    URL,
    FILE_BASED,
    DEBUGGABLE,
    INSTRUMENTED
}
