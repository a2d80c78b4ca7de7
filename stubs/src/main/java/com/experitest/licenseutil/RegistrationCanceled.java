// Refusing licence stand-in (the maker's licence client library): a registration given up before it was sent.
package com.experitest.licenseutil;

public class RegistrationCanceled extends LicenseError {
    public RegistrationCanceled(String details) {
        super("Registration canceled", details);
    }
}
