// Stand-in for the maker's device library: ProfileImporter.
package com.experitest.device.ios.profile;

public class ProfileImporter {
}
