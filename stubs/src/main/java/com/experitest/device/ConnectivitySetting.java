// Stand-in for the maker's device library: the connectivity settings of a device (screen quality,
// refresh rate, window), kept among the device's properties.
package com.experitest.device;

public enum ConnectivitySetting {
    QUALITY("quality", 1, 100, 1, 80), QUALITY_ALT("quality.alt", 1, 100, 1, 60),
    REFRESH_RATE("refreshRate", 1, 30, 1, 10), REFRESH_RATE_ALT("refreshRate.alt", 1, 30, 1, 5),
    WINDOW("window", 1, 10, 1, 3);

    private final String key;
    private final int min;
    private final int max;
    private final int step;
    private final int defaultValue;

    ConnectivitySetting(String key, int min, int max, int step, int defaultValue) {
        this.key = key;
        this.min = min;
        this.max = max;
        this.step = step;
        this.defaultValue = defaultValue;
    }

    public String getMin() {
        return String.valueOf(min);
    }

    public String getMax() {
        return String.valueOf(max);
    }

    public String getStep() {
        return String.valueOf(step);
    }

    /** The device's value of this setting, or its default. */
    public int getValue(Device device) {
        String value = device.getProperty(key);
        return value != null ? Integer.parseInt(value) : defaultValue;
    }

    public void setValue(Device device, String value) {
        int v = Integer.parseInt(value.trim());
        if (v < min || v > max) {
            throw new IllegalArgumentException(name() + " must be between " + min + " and " + max);
        }
        device.setProperty(key, String.valueOf(v));
    }

    /** The value to apply to the device. */
    public int apply(Device device) {
        return getValue(device);
    }
}
