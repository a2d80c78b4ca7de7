// Stand-in for the maker's device library: IosDeviceTools.
package com.experitest.device.ios;

public class IosDeviceTools {
}
