// Stand-in for the maker's device library: ConflictingApp.
package com.experitest.device.android;

public class ConflictingApp {
}
