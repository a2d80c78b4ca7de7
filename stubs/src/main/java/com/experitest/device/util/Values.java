// Stand-in for the maker's device library: value helpers.
package com.experitest.device.util;

public class Values {
    public static <T> T valueOrDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
