// Stand-in for the maker's device library: whether a developer-portal account is signed in.
package com.experitest.device.ios.profile.devportal;

public enum AccountStatus {
    LOGGED_IN, LOGGED_OUT
}
