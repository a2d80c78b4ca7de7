// Refusing licence stand-in (the maker's licence client library): starts the licence client, which finds no licence.
package com.experitest.licenseutil;

import org.apache.log4j.Logger;

public class LicenseInitializer {
    private static final Logger _log = Logger.getLogger(LicenseInitializer.class);

    public static void init() {
        LicenseManager.getInstance().logout();
        _log.info("License client started; license active: " + LicenseManager2.getInstance().isLicenseActive());
    }
}
