// Stand-in for the maker's automation agent library: told when the program shuts down.
package com.experitest.image.agent;

public interface ShutdownListener {

    void shutdown();
}
