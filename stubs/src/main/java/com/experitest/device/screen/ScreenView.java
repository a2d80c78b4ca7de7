// Stand-in for the maker's device library: ScreenView.
package com.experitest.device.screen;

public class ScreenView {
}
