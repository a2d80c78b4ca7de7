// Stand-in for the maker's device library: ImageDevice.
package com.experitest.device;

public class ImageDevice {
}
