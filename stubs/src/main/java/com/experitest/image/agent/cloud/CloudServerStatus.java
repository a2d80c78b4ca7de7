// Stand-in for the maker's cloud agent library: whether the cloud server signed in to still answers.
package com.experitest.image.agent.cloud;

public class CloudServerStatus {

    public static final CloudServerStatus instance = new CloudServerStatus();

    public boolean isAvailable() {
        CloudServerDetails details = CloudAgent.getInstance().getConnectedServer();
        return details != null && CloudServer.get().answers(details.getHost(), details.getPort());
    }
}
