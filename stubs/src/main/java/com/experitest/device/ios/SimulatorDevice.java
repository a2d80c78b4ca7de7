// Stand-in for the maker's device library: SimulatorDevice.
package com.experitest.device.ios;

public class SimulatorDevice {
}
