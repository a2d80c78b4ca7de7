// Stand-in for the maker's device library: DeviceConfig.
package com.experitest.device.config;

public class DeviceConfig {
}
