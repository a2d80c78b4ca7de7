// Stand-in for the maker's device library: ElementInfo.
package com.experitest.device;

public class ElementInfo {
}
