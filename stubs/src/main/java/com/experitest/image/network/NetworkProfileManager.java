// Stand-in for the maker's image engine: the network profiles applied to devices. The profiles are the names in the setting talberen.network.profiles (comma separated).
package com.experitest.image.network;

import com.experitest.device.Device;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkProfileManager {

	/** The entry that stands for "no profile" in the list. */
	public static final String NO_PROFILE = "No Profile";

	private static final NetworkProfileManager instance = new NetworkProfileManager();

	/** The profile applied to each device, by serial number. */
	private final Map<String, String> applied = new ConcurrentHashMap<String, String>();

	public static NetworkProfileManager getInstance() {
		return instance;
	}

	/** The profiles of the setting, with the "no profile" entry first when withNone is set. */
	public String[] getProfileNames(boolean withNone) {
		List<String> names = new ArrayList<String>();
		if (withNone) {
			names.add(NO_PROFILE);
		}
		for (String n : System.getProperty("talberen.network.profiles", "").split(",")) {
			if (!n.trim().isEmpty()) {
				names.add(n.trim());
			}
		}
		return names.toArray(new String[0]);
	}

	/** Applies the profile to the device; an empty name or "no profile" takes the device's profile off. */
	public void applyProfile(Device device, String profileName) {
		String serial = device.getDeviceInfo().getSerialNumber();
		if (profileName == null || profileName.trim().isEmpty() || NO_PROFILE.equals(profileName)) {
			applied.remove(serial);
			device.addLog("network profile removed");
			return;
		}
		boolean known = false;
		for (String n : getProfileNames(false)) {
			known |= n.equals(profileName);
		}
		if (!known) {
			throw new IllegalArgumentException("Unknown network profile: " + profileName);
		}
		applied.put(serial, profileName);
		device.addLog("network profile " + profileName);
	}

	/** True when a profile was applied to the device. */
	public boolean isProfileAssigned(String serialNumber) {
		return applied.containsKey(serialNumber);
	}

	/** True when the profile applied to the device is still one of the profiles of the setting. */
	public boolean isProfileConnected(String serialNumber) {
		String p = applied.get(serialNumber);
		if (p == null) {
			return false;
		}
		for (String n : getProfileNames(false)) {
			if (n.equals(p)) {
				return true;
			}
		}
		return false;
	}
}
