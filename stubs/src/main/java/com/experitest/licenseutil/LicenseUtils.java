// Refusing licence stand-in (the maker's licence client library): the machine data a licence request is bound to.
package com.experitest.licenseutil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class LicenseUtils {
    private static final LicenseUtils instance = new LicenseUtils();

    public static LicenseUtils getInstance() {
        return instance;
    }

    /** Host name and hardware addresses of this machine, as sent with an activation request. */
    public String getNodeData() throws Exception {
        StringBuilder sb = new StringBuilder(InetAddress.getLocalHost().getHostName());
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] mac = ni.getHardwareAddress();
            if (mac == null || mac.length == 0)
                continue;
            sb.append(';').append(ni.getName()).append('=');
            for (int i = 0; i < mac.length; i++)
                sb.append(i == 0 ? "" : ":").append(String.format("%02X", mac[i]));
        }
        return sb.toString();
    }
}
