// Stand-in for the maker's device library: IosDeviceConnector.
package com.experitest.device.ios;

public class IosDeviceConnector {
}
