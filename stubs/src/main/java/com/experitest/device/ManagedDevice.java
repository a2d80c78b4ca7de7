// Stand-in for the maker's device library: ManagedDevice.
package com.experitest.device;

public class ManagedDevice {
}
