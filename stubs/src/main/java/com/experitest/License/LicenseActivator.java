// Refusing licence stand-in (the maker's licence client library): applies a local or cloud licence; every request is refused.
package com.experitest.License;

import com.experitest.licenseutil.LicenseError;
import com.experitest.licenseutil.LicenseUtils;

public class LicenseActivator {

    public static void activate(LicenseUtils utils, boolean isCloud, String cloudUrl) {
        String node;
        try {
            node = utils.getNodeData();
        } catch (Exception e) {
            node = "unknown machine (" + e.getMessage() + ")";
        }
        LicenseError error = new LicenseError(isCloud ? "The cloud license request was refused" : "License activation was refused",
                (isCloud ? "Cloud server: " + cloudUrl + "\n" : "") + "Machine: " + node);
        LicenseErrorHandler.handle(error, true, error.getDetails());
    }
}
