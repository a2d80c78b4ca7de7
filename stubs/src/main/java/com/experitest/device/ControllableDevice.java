// Stand-in for the maker's device library: ControllableDevice.
package com.experitest.device;

public class ControllableDevice {
}
