/*
 * Proxy settings are read and written as "proxy."-prefixed string preferences in the
 * UserPreferences singleton, and the enabled flag, the system flag and the port are parsed on
 * every read. load stores a snapshot string, and hasChanges compares it with a fresh one. set
 * records each key's prior stored value the first time that key is written, and discardChanges
 * replays those recorded values.
 */
package com.experitest.talberen;

import com.experitest.talberen.model.UserPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The proxy the studio connects through, kept in the settings ("proxy.*"). Each change is stored at
 * once; {@link #hasChanges} tells whether anything differs from what {@link #load} read, and
 * {@link #discardChanges} puts back what was stored before.
 */
public class ProxySettings {

	/**
	 * Snapshot taken by load; while it is still null, hasChanges returns true, because no snapshot
	 * string equals null.
	 */
	private String loaded = null;
	/**
	 * Keyed by the suffix without "proxy."; holds whatever getValue returned before the first set
	 * of that key, which may be null.
	 */
	private final Map<String, String> before = new HashMap<String, String>();

	public void load() {
		loaded = snapshot();
	}

	public boolean hasChanges() {
		return !snapshot().equals(loaded);
	}

	private String snapshot() {
		// Values come through the getters, so defaults apply: with nothing stored the snapshot is
		// "false|true||0|||".
		return isEnabled() + "|" + isUseSystem() + "|" + getHost() + "|" + getPort() + "|" + getExcludes() + "|"
				+ getUsername() + "|" + getPassword();
	}

	private String get(String key, String defaultValue) {
		String value = UserPreferences.getInstance().getValue("proxy." + key);
		return value != null ? value : defaultValue;
	}

	private void set(String key, String value) {
		// Only the first prior value is kept, so setting host to "a" and then "b" still leaves the
		// original host to restore.
		if (!before.containsKey(key))
			before.put(key, UserPreferences.getInstance().getValue("proxy." + key));
		UserPreferences.getInstance().setValue("proxy." + key, value);
	}

	public void discardChanges() {
		// A key whose recorded prior value was null is passed null to setValue; the map itself is
		// not emptied here.
		before.forEach((key, value) -> UserPreferences.getInstance().setValue("proxy." + key, value));
	}

	public boolean isEnabled() {
		return Boolean.parseBoolean(get("enabled", "false"));
	}

	public void setEnabled(boolean enabled) {
		set("enabled", String.valueOf(enabled));
	}

	public boolean isUseSystem() {
		// Unlike "enabled", an absent "system" key reads as true.
		return Boolean.parseBoolean(get("system", "true"));
	}

	public void setUseSystem(boolean useSystem) {
		set("system", String.valueOf(useSystem));
	}

	public String getHost() {
		return get("host", "");
	}

	public void setHost(String host) {
		set("host", host);
	}

	public int getPort() {
		try {
			// An absent key gives "0", and a stored non-number such as "abc" also falls back to 0.
			return Integer.parseInt(get("port", "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setPort(int port) {
		set("port", String.valueOf(port));
	}

	public String getExcludes() {
		return get("excludes", "");
	}

	public void setExcludes(String excludes) {
		set("excludes", excludes);
	}

	public String getUsername() {
		return get("username", "");
	}

	public void setUsername(String username) {
		set("username", username);
	}

	public String getPassword() {
		return get("password", "");
	}

	public void setPassword(String password) {
		set("password", password);
	}
}
