// Stand-in for the maker's cloud agent library: the studio's connection to the cloud server.
package com.experitest.image.agent.cloud.client.connection;

import com.experitest.cloudserver.api.CloudServerRuntimeException;
import com.experitest.image.agent.cloud.CloudAgent;

public enum CloudConnection {
    INSTANCE;

    public boolean isConnected() {
        return CloudAgent.getInstance().isLoggedIn();
    }

    /** Fails unless the studio is signed in to a cloud server. */
    public static void ensureConnected() {
        if (!INSTANCE.isConnected()) {
            throw new CloudServerRuntimeException("Not connected to a cloud server");
        }
    }
}
