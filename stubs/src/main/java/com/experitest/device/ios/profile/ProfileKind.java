// Stand-in for the maker's device library: the part of a signing profile that ran out first.
package com.experitest.device.ios.profile;

public enum ProfileKind {
    PROVISION_PROFILE, CERTIFICATE
}
