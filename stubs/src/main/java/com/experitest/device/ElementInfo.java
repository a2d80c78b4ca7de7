// Stand-in for the maker's device library: an element of a device's screen with its web view and context.
package com.experitest.device;

public class ElementInfo {
}
