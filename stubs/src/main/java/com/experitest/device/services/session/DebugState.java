// Stand-in for the maker's device library: the state of an Appium debug session.
package com.experitest.device.services.session;

public enum DebugState {
    PENDING, STARTED, STOPPED
}
