// Stand-in for the maker's device library: WPDeviceMsg.
package com.experitest.device.wp.messages;

public class WPDeviceMsg {
}
