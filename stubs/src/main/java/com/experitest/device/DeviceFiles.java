// Stand-in for the maker's device library: the folders files pulled from devices go to.
package com.experitest.device;

import java.io.File;

public class DeviceFiles {
    public static File getTempFolder() {
        return new File(System.getProperty("java.io.tmpdir"), "talberen-device-files");
    }
}
