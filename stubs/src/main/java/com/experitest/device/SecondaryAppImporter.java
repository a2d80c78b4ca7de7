// Stand-in for the maker's device library: imports the studio's secondary bundled apps at first start,
// from the folder named by the system property "talberen.apps.secondary" (see PrimaryAppImporter).
package com.experitest.device;

public class SecondaryAppImporter {

    public static void importApps() {
        PrimaryAppImporter.importFrom("talberen.apps.secondary");
    }
}
