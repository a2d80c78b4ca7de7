// Stand-in for the maker's device library: ConflictingAppDetector.
package com.experitest.device.android;

public class ConflictingAppDetector {
}
