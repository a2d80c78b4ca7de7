// Stand-in for the maker's cloud agent library: where the connection to the cloud server stands.
package com.experitest.image.agent.cloud;

public enum CloudProjectState {
    DISCONNECTED,
    PENDING,
    PROJECT_SELECTION,
    CONNECTED
}
