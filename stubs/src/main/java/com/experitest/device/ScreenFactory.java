// Stand-in for the maker's device library: ScreenFactory.
package com.experitest.device;

public interface ScreenFactory {
}
