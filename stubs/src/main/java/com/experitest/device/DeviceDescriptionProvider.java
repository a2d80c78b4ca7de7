// Stand-in for the maker's device library: DeviceDescriptionProvider.
package com.experitest.device;

public class DeviceDescriptionProvider {
}
