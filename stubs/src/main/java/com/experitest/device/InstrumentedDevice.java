// Stand-in for the maker's device library: InstrumentedDevice.
package com.experitest.device;

public class InstrumentedDevice {
}
