// Stand-in for the maker's device library: DeviceView.
package com.experitest.device.view;

public class DeviceView {
}
