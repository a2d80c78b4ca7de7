// Refusing licence stand-in (the maker's licence client library): the error every refused licence request raises.
package com.experitest.licenseutil;

public class LicenseError extends RuntimeException {
    private final String details;

    public LicenseError(String message, String details) {
        super(message);
        this.details = details;
    }

    public String getDetails() {
        return details;
    }
}
