// Stand-in for the maker's device library: a device whose apps run instrumented, reporting to the host.
package com.experitest.device;

public interface InstrumentedDevice {
}
