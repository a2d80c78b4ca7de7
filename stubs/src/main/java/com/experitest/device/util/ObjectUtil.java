// Stand-in for the maker's device library: object helpers.
package com.experitest.device.util;

public class ObjectUtil {
    public static <T> T defaultIfNull(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
