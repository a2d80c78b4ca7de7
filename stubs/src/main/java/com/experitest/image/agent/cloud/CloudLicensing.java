// Stand-in for the maker's cloud licence check. Nothing is licensed: it always refuses.
package com.experitest.image.agent.cloud;

public class CloudLicensing {

    public static final CloudLicensing instance = new CloudLicensing();

    public boolean isLicensed() {
        return false;
    }
}
