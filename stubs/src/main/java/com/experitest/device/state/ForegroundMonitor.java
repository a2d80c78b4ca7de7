// Stand-in for the maker's device library: ForegroundMonitor.
package com.experitest.device.state;

public class ForegroundMonitor {
}
