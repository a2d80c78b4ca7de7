// Stand-in for the maker's cloud agent library: checks that this studio may work with a cloud device.
package com.experitest.image.agent.cloud;

import org.apache.log4j.Logger;

public class VersionChecker {
    private static final Logger log = Logger.getLogger(VersionChecker.class);

    /**
     * Compatible when the server offers the device and nobody reported this host and device
     * incompatible before.
     */
    public static boolean isCompatible(String host, String serial) {
        CloudServer server = CloudServer.get();
        return server.getDevice(serial) != null && !server.isReportedIncompatible(host, serial);
    }

    public static void reportIncompatible(String host, String serial) {
        log.warn("Studio on " + host + " is not compatible with cloud device " + serial);
        CloudServer.get().reportIncompatible(host, serial);
    }
}
