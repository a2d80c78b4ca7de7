package com.experitest.talberen;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Describes this machine (host, system, user, network addresses) for licence activation requests.
 * The licence itself is checked only by the licence client.
 */
public class LicenseHelper {

	/**
	 * Returns "key=value" lines: host, os, user, then one mac line per interface that has a
	 * hardware address.
	 */
	public static String getNodeInfo() {
		StringBuilder info = new StringBuilder();
		try {
			// A failed host lookup writes "host=unknown" and the rest is still described.
			info.append("host=").append(InetAddress.getLocalHost().getHostName()).append('\n');
		} catch (Exception e) {
			info.append("host=unknown\n");
		}
		info.append("os=").append(System.getProperty("os.name")).append(' ').append(System.getProperty("os.version")).append('\n');
		info.append("user=").append(System.getProperty("user.name")).append('\n');
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0)
					continue;
				StringBuilder text = new StringBuilder();
				for (byte b : mac)
					text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
				info.append("mac=").append(text).append('\n');
			}
		} catch (Exception e) {
			// no network interfaces to list
		}
		return info.toString();
	}
}
