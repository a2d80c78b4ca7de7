// Stand-in for the maker's cloud agent library: the state of the user's cloud account.
package com.experitest.image.agent.cloud;

public enum CloudAccountState {
    LOGGED_OUT,
    LOGGED_IN,
    RECOVERY_REQUIRED,
    RENEWAL_REQUIRED
}
