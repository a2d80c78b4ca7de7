// Stand-in for the maker's device library: gives the account service the credentials to register.
package com.experitest.device.ios.profile.devportal.auth;

public interface CredentialsProvider {
    String getAppleId();

    String getPassword();

    String getTeamId();

    boolean isKeepLoggedIn();
}
