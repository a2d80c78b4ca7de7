// Stand-in for the maker's device library: IosDeviceSetup.
package com.experitest.device.ios;

public class IosDeviceSetup {
}
