// Stand-in for the maker's device library: an account the developer portal would not register.
package com.experitest.device.ios.profile.devportal;

public class AccountNotAddedException extends RuntimeException {
    public AccountNotAddedException(String message) {
        super(message);
    }
}
