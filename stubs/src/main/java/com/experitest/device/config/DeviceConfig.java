// Stand-in for the maker's device library: the settings of one device panel (kept per device by the studio).
package com.experitest.device.config;

public class DeviceConfig {
}
