// Stand-in for the maker's cloud agent library: what the agent needs of the cloud server settings the user enters.
package com.experitest.image.agent.cloud;

public interface CloudServerDetails {

    String getHost();

    int getPort();

    boolean isSecure();

    String getUserName();

    String getPassword();

    String getLoginProjectId();
}
