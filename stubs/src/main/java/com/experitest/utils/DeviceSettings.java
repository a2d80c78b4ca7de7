// Stand-in for the maker's utils library: the view settings of one device panel.
package com.experitest.utils;

public class DeviceSettings {
}
