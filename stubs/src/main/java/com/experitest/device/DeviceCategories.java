// Stand-in for the maker's device library: the categories a device can belong to.
package com.experitest.device;

public class DeviceCategories {
    public static final String WEAR = "WEAR";

    /** The category in its plain form: trimmed, upper case, "WATCH" read as WEAR. */
    public static String normalize(String category) {
        String c = category == null ? "" : category.trim().toUpperCase();
        return c.equals("WATCH") ? WEAR : c;
    }
}
