// Stand-in for the maker's automation agent library: the options kept for an application.
package com.experitest.image.agent.apps;

public enum AppOption {
    /** The address a browser application opens; text. */
    URL,
    /** Whether the application runs from its file; true or false. */
    FILE_BASED,
    /** true or false. */
    DEBUGGABLE,
    /** true or false. */
    INSTRUMENTED;

    /** Whether the option is true or false, rather than a text. */
    public boolean isFlag() {
        return this != URL;
    }
}
