// Stand-in for the cloud server's API: the server's answer to a licence check.
package com.experitest.cloudserver.api;

public enum CloudServerLicenseInfo {
    LICENSE_ACCESS_ALLOWED,
    LICENSE_ACCESS_DENIED_MANY_CLIENTS,
    LICENSE_ACCESS_DENIED_INCOMPATIBLE_VERSION,
    LICENSE_ACCESS_NONADMIN_WITHOUT_ADMIN_PACKAGE,
    LICENSE_ACCESS_DENIED_CANNOT_CHECK_LICENSE,
    LICENSE_ACCESS_DENIED_LICENSE_INVALID
}
