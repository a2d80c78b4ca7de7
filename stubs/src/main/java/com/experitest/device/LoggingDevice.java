// Stand-in for the maker's device library: a device that keeps log lines.
package com.experitest.device;

public interface LoggingDevice {
    String getLog();
}
