// Stand-in for the maker's device library: AndroidDevices.
package com.experitest.device.android.core;

public class AndroidDevices {
}
